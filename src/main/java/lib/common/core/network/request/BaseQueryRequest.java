package lib.common.core.network.request;

/**
 * 以查询参数（GET）提交的请求
 */
public abstract class BaseQueryRequest extends BaseRequest {
}
