/*
 * Declares no fields of its own, only its serialization id.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 推送列表中的一项（PushP.list）
 */
public class PushB implements Serializable {

    private static final long serialVersionUID = 1L;

}
