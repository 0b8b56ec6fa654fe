/*
 * Routes explicit intents for other WBaseActivity subclasses to the parent group's openView when
 * this activity is hosted in a WBaseActivityGroup; every other intent starts the normal way.
 */
package com.ralrivia.org.base;

import android.content.Intent;

/*
 * 基类
 * 
 * 
 */
public abstract class WBaseActivity extends BaseActivity {
	
	@Override
	public void startActivity(Intent intent) {
		Class<?> targetClass = this.getTargetClass(intent);// 获得将要打开的物理Activity类型
		if (targetClass != null && WBaseActivity.class.isAssignableFrom(targetClass)) {// 判读是否为WBaseActivity的子类
			if (this.getParent() instanceof WBaseActivityGroup) {
				((BaseActivityGroup) this.getParent()).openView(targetClass);
			} else {
				super.startActivity(intent);
			}
		} else {
			super.startActivity(intent);
		}
	}

	/**
	 * 获得目标Activity的类型
	 * 
	 * @param intent
	 * @return
	 */
	private Class<?> getTargetClass(Intent intent) {
		// Implicit intents and class names that cannot be loaded give null, which makes
		// startActivity fall back to a normal start.
		Class<?> targetClass = null;
		try {
			if (intent.getComponent() != null) {// 显示纯粹Intent
				targetClass = Class.forName(intent.getComponent().getClassName());
			}
		} catch (ClassNotFoundException e) {
		}
		return targetClass;
	}  
 
}
