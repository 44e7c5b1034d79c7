/*
 * Maps a server error code to the Chinese text shown to the player. Codes 1000 to 1007 have fixed
 * texts, and any other code falls through to a generic network-error text.
 */
package com.weldatra.paysdk.utils;

/**
 * Texts for the error codes the SDK server answers.
 */
public class ErrorMessages {
    public static String getMessage(int code) {
        switch (code) {
            case 1000:
                return "请求格式错误";
            case 1001:
                return "签名错误";
            case 1002:
                return "账号已存在";
            case 1003:
                return "账号不存在";
            case 1004:
                return "密码错误";
            case 1005:
                return "账号或密码为空";
            case 1006:
                return "本机号码校验失败";
            case 1007:
                return "登录已失效，请重新登录";
            default:
                // The code is appended in parentheses, so for example 500 gives the generic text
                // ending in "(500)".
                return "网络异常，请稍后再试(" + code + ")";
        }
    }
}
