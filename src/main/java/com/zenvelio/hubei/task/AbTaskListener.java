package com.zenvelio.hubei.task;

/**
 * 
 * 文 件 名 :  AbTaskListener.java                                 <br/>
 * 文 件 描 述 :  任务处理监听器类                                      <br/>
 */
public class AbTaskListener {
	
    /**
     * Every hook is an empty no-op, so subclasses override only the ones they need.
     */
    public AbTaskListener(){
    }
    
    /**
     * 获取数据之前的动作,比如可以显示进度条.
     */
    public void pre(){
    }
    /**
     * 获取数据的动作.
     */
    public void get(){
    }
    
    /**
     * 获取数据之后的动作.
     */
    public void update(){
    }
}
