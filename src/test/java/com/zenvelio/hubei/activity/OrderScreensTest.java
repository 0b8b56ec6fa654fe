/*
 * Tests the subscription code request, the number check and the order prompt and page screens.
 * checkNumber fills a number and code on OrderIndexActivity, submits it, and launches
 * OrderPromptActivity with the intent the form started, so the prompt sees the form's extras.
 * Tests that need an already subscribed number mark it on the server before checking.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The subscription form, the prompt and the order page (billing stays with the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void emptyNumberIsRefusedAndANumberGetsACode() {
		OrderIndexActivity form = AppHost.launch(OrderIndexActivity.class, new Intent());
		form.findViewById(R.id.ivGetAuthCode).performClick();
		AppHost.settle();
		assertEquals("请输入电话号码", toast());
		assertNull(AppHost.nextStarted());

		((EditText) form.findViewById(R.id.etxtOrderPhone)).setText("13012345601");
		form.findViewById(R.id.ivGetAuthCode).performClick();
		AppHost.settle();
		assertEquals("验证码已发送到手机,请查收！", toast());
		assertNull(AppHost.nextStarted());

		// a number off the operator's network gets no code and goes back to the start check
		((EditText) form.findViewById(R.id.etxtOrderPhone)).setText("13912345601");
		form.findViewById(R.id.ivGetAuthCode).performClick();
		AppHost.settle();
		assertEquals(WelcomeActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void unsubscribedNumberLandsOnPromptWhoseOrderButtonOpensOrderPage() {
		OrderPromptActivity prompt = checkNumber("13012345602");
		assertTrue(AppHost.texts(prompt).contains("13012345602"));
		assertTrue(AppHost.texts(prompt).contains(AppHost.server.data.getAsJsonObject("order").get("NoOrderPrompt").getAsString()));

		prompt.findViewById(R.id.btnOrderLeft).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals(OrderPageActivity.class.getName(), next.getComponent().getClassName());
		OrderPageActivity page = AppHost.launch(OrderPageActivity.class, next);
		assertEquals("http://tv.portal.example/iphone/order.aspx?skin=black",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.customWebView)).getLastLoadedUrl());

		// a prompt without order info opens the page with no address, and it stays blank
		OrderPageActivity blank = AppHost.launch(OrderPageActivity.class, new Intent());
		assertNull(shadowOf((android.webkit.WebView) blank.findViewById(R.id.customWebView)).getLastLoadedUrl());
	}

	@Test
	public void subscribedNumberGetsTheSubscribedNotice() throws Exception {
		AppHost.server().markOrdered("13012345603");
		OrderPromptActivity prompt = checkNumber("13012345603");
		assertTrue(AppHost.texts(prompt).contains(AppHost.server.data.getAsJsonObject("order").get("TenyuanPrompt").getAsString()));
		assertFalse(prompt.findViewById(R.id.btnOrderRight).isShown());
	}

	/** Fills number and code, submits, and opens the screen the form starts. */
	private static OrderPromptActivity checkNumber(String number) {
		// The form is launched fresh, so each check runs with empty fields.
		OrderIndexActivity form = AppHost.launch(OrderIndexActivity.class, new Intent());
		((EditText) form.findViewById(R.id.etxtOrderPhone)).setText(number);
		((EditText) form.findViewById(R.id.etxtOrderAuthCode)).setText("825044");
		form.findViewById(R.id.btnOrderLogin).performClick();
		AppHost.settle();
		// Login starts the prompt instead of showing it, so the started intent is launched here to
		// run the prompt.
		Intent next = AppHost.nextStarted();
		assertEquals(OrderPromptActivity.class.getName(), next.getComponent().getClassName());
		return AppHost.launch(OrderPromptActivity.class, next);
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
