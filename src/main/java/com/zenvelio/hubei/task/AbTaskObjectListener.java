package com.zenvelio.hubei.task;

/**
 * 
 * 文 件 名 :  AbTaskObjectListener.java                                 <br/>
 * 文 件 描 述 :  任务处理获取对象请求监听器类                                      <br/>
 */
public abstract class AbTaskObjectListener extends AbTaskListener{
    /**
     * T is inferred per call, so an implementation receives any type and has to cast it.
     */
    public abstract <T> void update(T obj);
}
