package com.zenvelio.hubei.task;

import java.util.List;

/**
 * 
 * 文 件 名 :  AbTaskListListener.java                                 <br/>
 * 文 件 描 述 :  任务处理List请求监听器类                                      <br/>
 */
public abstract class AbTaskListListener extends AbTaskListener{
    /**
     * Overloads update() with the result list; the no-argument update() is still inherited.
     */
    public abstract void update(List<?> listResult);
}
