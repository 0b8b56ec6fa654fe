// Stand-in for AndBase's com.ab.task.AbTaskItem, over the project's own copy in
// com.zenvelio.hubei.task.
package com.ab.task;

public class AbTaskItem extends com.zenvelio.hubei.task.AbTaskItem {
}
