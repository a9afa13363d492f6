package lib.common.core.network.request;

/**
 * 请求参数的基类：子类的字段按 @SerializedName 作为表单参数提交，
 * 带 @PartName 的文件字段作为 multipart 的一部分上传
 */
public abstract class BaseRequest {
}
