package com.app.model;

/**
 * 模型基类
 * 
 * 
 */
public abstract class BaseModel {
}
