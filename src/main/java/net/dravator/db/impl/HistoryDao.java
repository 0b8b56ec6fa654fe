/*
 * Keeps a viewing history of HistoryEntity rows, one per progId. save first removes any earlier
 * row for the same progId, stamps the current time as text, then inserts, so saving a programme
 * again moves it to the newest position. findAll returns rows newest first, while findById and
 * isContain look up a single progId.
 */
package net.dravator.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.dravator.db.entity.HistoryEntity;

public class HistoryDao extends AbDBDaoImpl<HistoryEntity> {

	public HistoryDao(Context ctx) {
		super(new DbHelper(ctx));
	}

	public boolean save(HistoryEntity newsInfo) {
		if (newsInfo == null)
			return false;
		// Deleting first keeps progId unique. del opens and closes its own connection, so it
		// finishes before the write below starts.
		del(newsInfo.getProgId());
		Date date = new Date();
		// The time is stored as text: two-digit month and day with literal 月 and 日, then HH:mm:ss.
		// findAll orders by rowid, which follows the order rows were saved in.
		Format formats = new SimpleDateFormat("MM'月'dd'日' HH:mm:ss");
		newsInfo.setDateTime(formats.format(date));
		formats.format(date);
		boolean collection = false;
		startWritableDatabase(false);
		long index = insert(newsInfo, true);
		if (index > 0) {
			collection = true;
		}
		closeDatabase(true);
		return collection;
	}

	public List<HistoryEntity> findAll() {
		startReadableDatabase(false);
		// The ordering clause follows an always-true condition inside the selection string, giving
		// the highest rowid, the latest save, first.
		List<HistoryEntity> alNewsEntity = queryList(" 1=1 order by rowid desc ", null);
		closeDatabase(false);
		return alNewsEntity;
	}
	
	public HistoryEntity findById(String id) {
		startReadableDatabase(false);
		List<HistoryEntity> alNewsEntity = queryList(" progId=? ",
				new String[] {id });
		closeDatabase(false);
		// A null or empty result gives null.
		return (alNewsEntity != null && alNewsEntity.size() > 0) ? alNewsEntity.get(0):null;
	}
	
	public boolean isContain(String id) {
		startReadableDatabase(false);
		List<HistoryEntity> alNewsEntity = queryList(" progId=? " ,
				new String[] {id });
		closeDatabase(false);
		return (alNewsEntity != null && alNewsEntity.size() > 0) ;
	}

	public boolean del(String id) {
		startWritableDatabase(false);
		long index = delete("progId = ?", new String[] { id });
		setTransactionSuccessful();
		closeDatabase(true);
		return (index > 0) ? true : false;
	}
}
