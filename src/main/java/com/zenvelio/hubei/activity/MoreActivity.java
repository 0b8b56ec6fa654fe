/*
 * Builds the "more" menu screen: a list of seven entries, each pairing an icon from DataResIcons
 * with the string at the same index of array_more_list, and sends a tap on an entry to another
 * screen or action by its position. onCreate wires the adapter to the ListView in init, and
 * onResume rebuilds the entries through initSkin and initData. Entry 4 starts a version check only
 * when the network is available. Entry 5 chooses between a dialog, the order prompt screen and the
 * welcome screen from the network type and the application's stored order info.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.MoreSettingAdapter;
import com.ralrivia.hubei.bean.CustomDataInfo;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.update.UpdateVersionUtils;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.NetUtils;

import java.util.ArrayList;

public class MoreActivity extends WBaseActivity implements MoreSettingAdapter.OnItemClickListener {

    /**
     * One icon per menu entry; its length sets how many entries initData builds, so
     * array_more_list must hold at least as many strings.
     */
    private static final int[] DataResIcons = new int[]{
            R.drawable.c_more_collect,
            R.drawable.c_more_download,
            R.drawable.c_more_look,
            R.drawable.c_more_setting,
            R.drawable.c_more_version_upgrade,
            R.drawable.c_more_order,
            R.drawable.c_more_take_match,
    };
    private ImageView ivVersionIcon;
    private ListView lvAppListView;
    private MoreSettingAdapter adapter;
    private ArrayList<CustomDataInfo> listMore;

    @Override
    protected void appKeyBack() {

    }

    /**
     * Reports every key, back included, as not handled and skips super.onKeyDown, so appKeyBack is
     * never reached from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listMore stays null until the first onResume, so this check covers a destroy that
        // happens before any list was built.
        if (listMore != null) {
            listMore.clear();
            listMore = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the entries on every resume, replacing whatever the adapter held before.
        initSkin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        appClication = UIApplication.getAppInstance_2();
        appClication.setActivity(this);

        // The adapter is created before init, so init can attach it to the ListView and register
        // this activity as its click listener.
        adapter = new MoreSettingAdapter(this);

        init();
    }

    private void init() {
        rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);

        rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
        btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
        btnTitleLeft.setVisibility(View.INVISIBLE);

        txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
        txtTitleContent.setText(R.string.title_more);

        ivVersionIcon = (ImageView) findViewById(R.id.ivVersionIcon);

        lvAppListView = (ListView) findViewById(R.id.lvAppListView);
        lvAppListView.setAdapter(adapter);
        adapter.setOnItemClick(this);
    }

    protected void initSkin() {
        initData();
    }

    private void initData() {
        // Each call builds a fresh list in which index i gets icon i and string i; for example,
        // entry 4 gets c_more_version_upgrade and the fifth string.
        listMore = new ArrayList<CustomDataInfo>(7);
        String[] arrayItems = getResources().getStringArray(R.array.array_more_list);
        CustomDataInfo itemInfo;
        for (int i = 0; i < DataResIcons.length; i++) {
            itemInfo = new CustomDataInfo();
            itemInfo.indexId = i;
            itemInfo.iconResId = DataResIcons[i];
            itemInfo.itemName = arrayItems[i];

            listMore.add(itemInfo);
        }
        // The adapter is cleared before the new list is handed over, because initData runs on each
        // resume.
        adapter.clear();
        adapter.setList(listMore, false);
    }

    @Override
    public void OnItemClick(int position, CustomDataInfo itemInfo) {
        Intent intent = new Intent();
        // Cases are keyed by position and listed out of order, with position 1 after 3; positions
        // 0 and 2 open the same records screen and differ only in the dataType extra.
        switch (position) {
            case 0://收藏
                intent.setClass(this, CollectRecordsActivity.class);
                intent.putExtra("titleName", itemInfo.itemName);//标题
                intent.putExtra("dataType", "video_conllect");//对应的服务端类型
                startActivity(intent);
                break;
            case 2://看过

                intent.setClass(this, CollectRecordsActivity.class);
                intent.putExtra("titleName", itemInfo.itemName);
                intent.putExtra("dataType", "video_watch");
                startActivity(intent);
                break;
            case 3://设置
                intent.setClass(this, SysSettingActivity.class);
                startActivity(intent);
                break;
            case 1: // 下载
                Intent likeIntent = new Intent(this, VideoDownLoadNewActivity.class);
                likeIntent.putExtra("titleName", itemInfo.itemName);
                startActivity(likeIntent);

                break;
            case 4://版本升级
                // Without a network only a toast is shown; otherwise the shared UpdateVersionUtils
                // instance runs its check with a loading indicator.
                if (NetUtils.isNetworkAvailable(this)) {
                    UpdateVersionUtils verUtils = UpdateVersionUtils.getInstance(this);
                    verUtils.setShowLoading(true);
                    verUtils.startCheckVersion();
                } else {
                    showToast(R.string.network_error);
                }

                break;
            case 5://点播包时段
                orderOpreate();
                break;
            case 6://带阵比赛

                Intent intent2 = new Intent();
                intent2.setClass(this, BrokeActivity.class);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    private void orderOpreate() {
        OrderRelationInfo orderInfo = appClication.getOrderInfo();
        // getNewworkType is queried again for the second branch, and when it returns neither 1 nor
        // 0 the tap does nothing. With no order info, both of those values open WelcomeActivity
        // and finish this screen.
        if (MobileUtils.getNewworkType(this) == 1) {
            if (orderInfo != null) {
                alertDialog(orderInfo.getWifiPrompt());
            } else {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (MobileUtils.getNewworkType(this) == 0) {
            if (orderInfo == null) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, OrderPromptActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the message with a single button that only dismisses the dialog.
     */
    private void alertDialog(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.alterTitle).setMessage(message)
                .setNegativeButton(R.string.order_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

}
