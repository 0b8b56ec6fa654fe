package com.ralrivia.org.base;

/**
 * 整个子目录下页面的基类
 * 
 * 
 */
public abstract class CBaseActivity extends BaseActivity {

}
