// Stand-in for AndBase's com.ab.task.AbTaskListener: the project keeps its own copy of that task
// package in com.zenvelio.hubei.task, which does the work.
package com.ab.task;

public class AbTaskListener extends com.zenvelio.hubei.task.AbTaskListener {
}
