/*
 * Enumerates fixed ad-loading error codes, each pairing a numeric code with a Chinese message that
 * ErrorInfo copies.
 */
package app.error;

public enum ErrorCode {

    ERROR_2001(2001, "广告请求成功，无广告填充"),
    ERROR_3000(3000, "下载素材失败"),
    ERROR_3001(3001, "创建view异常"),
    ERROR_3008(3008, "mSdkAdDetail或h5Template字段有问题"),
    ERROR_9000(9000, "context传入为空");

    public int code;
    public String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
