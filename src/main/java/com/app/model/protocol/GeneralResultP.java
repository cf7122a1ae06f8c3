/*
 * Adds nothing to BaseProtocol, so only the inherited error, reason and sid are read.
 */
package com.app.model.protocol;

/**
 * 通用结果：只带状态的回复
 */
public class GeneralResultP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

}
