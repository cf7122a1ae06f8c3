/*
 * Declares no fields of its own, only its serialization id.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 通知中心的一项
 */
public class NotifiesItemB implements Serializable {

    private static final long serialVersionUID = 1L;

}
