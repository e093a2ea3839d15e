package com.velnolix.http.verynice;

/**
 * 异常，错误码
 */
public class HttpResultCode {

    //登录token校验失败
    public static final int TOKEN_VERIFY_FAIL = 8001;
    //无效的token
    public static final int TOKEN_INVALID = 8002;
    //token过期
    public static final int TOKEN_EXPIRED = 8003;
    //异地登录
    public static final int TOKEN_REMOTE_LOGIN = 8004;
    //转发错误
    public static final int FORWARD_ERROR = 2001;
    //参数不能为空
    public static final int PARAM_DONOT_EMPTY = 2002;
    //验证码无效
    public static final int VER_CODE_INVALID = 2003;
    //验证码错误
    public static final int VER_CODE_ERROE = 2004;
    //账户已存在
    public static final int ACCOUNT_HAS_EXIST = 2005;
    //密码解密错误
    public static final int PSW_DECRYPT_ERROR = 2006;
    //md5解密错误
    public static final int MD5_DECRYPT_ERROR = 2007;
    //未识别登录类型
    public static final int UNRECOGNIZED_LOGIN_TYPE = 2008;
    //账号或密码不匹配
    public static final int ACCOUNT_OR_PSW_MISMATCH = 2009;
    //重复账号
    public static final int ACCOUNT_REPEAT = 2010;
    //账号不存在
    public static final int ACCOUNT_NOT_EXIST = 2011;



    //请求成功
    public static final int SUCCESS = 0;
    // 数据为空等其余错误
    public static final int DATA_EMPTY = -1;
    //网络连接失败
    public static final int NETWORK_CONNECTION_FAILED = 999;
    //无法解析该域名
    public static final int UNKNOWN_HOST_EXCEPTION = 9991;
    //网络连接超时
    public static final int SOCKET_TIMEOUT_EXCEPTION = 9992;
    //网络连接异常
    public static final int CONNECT_EXCEPTION = 9993;
    //http错误
    public static final int HTTP_EXCEPTION = 9994;
}
