package uts.sdk.modules.cmsBiometric

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

// 定义 StartAuthOption 类，用于封装生物识别验证的参数
// 包括标题、副标题、取消按钮文本、模型选择以及成功和失败的回调
open class StartAuthOption(
    /* 必选，验证界面标题 */
    @JsonNotNull
    public var title: String,
    
    /*
	 * 必选，验证界面副标题
	 */
    @JsonNotNull
    public var subtitle: String,
    
    /*
	 * 必选，取消按钮文本
	 */
    @JsonNotNull
    public var negativeButtonText: String,

    /*
	 * 可选，验证列表优先级
	 */
    public var models: UTSArray<String>? = null,

    /*
	 * 必选，验证成功回调
	 */
    public var success: () -> Unit,

    /*
	 * 必选，验证失败回调
	 */
    public var fail: (errorCode: Number, errorMsg: String) -> Unit
) : UTSObject()
