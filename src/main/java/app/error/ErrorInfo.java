/*
 * Mutable error holder copied from an ErrorCode, or left at code -1 with an empty message.
 */
package app.error;

/**
 * 错误统一封装类
 *
 */
public class ErrorInfo {

    public int code = -1;
    public String message = "";

    public ErrorInfo(ErrorCode errorCode){
        this.code = errorCode.code;
        this.message = errorCode.message;
    }

    public ErrorInfo(){

    }
}
