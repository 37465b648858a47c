/*
 * Sends the current app activity's task to the background or exits the app, and the ByJs functions
 * just call these two.
 */
package uts.sdk.modules.yzcExit

import io.dcloud.uts.UTSAndroid

fun backHome(){
    val mActivity = UTSAndroid.getUniActivity()
    // Without a current activity there is nothing to move, so backHome does nothing.
    if(mActivity == null) {
        return
    }
    // Passing true lets this work even when the activity is not the root of its task.
    mActivity.moveTaskToBack(true) // 移动到后台
}
/*关闭应用*/
fun exit(){
    UTSAndroid.exit()
}
//兼容js语法糖
fun backHomeByJs() = backHome();

fun exitByJs() = exit();
