/*
 * Checked exception whose only constructor takes no arguments, so it carries no message.
 */
package com.alvatia.leannet.exception;

/**
 * 自定义系统异常
 */
public class SysException extends Exception {

    public SysException() {
    }

}
