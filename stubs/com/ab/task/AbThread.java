// Stand-in for AndBase's com.ab.task.AbThread, over the project's own copy in
// com.zenvelio.hubei.task.
package com.ab.task;

public class AbThread extends com.zenvelio.hubei.task.AbThread {
}
