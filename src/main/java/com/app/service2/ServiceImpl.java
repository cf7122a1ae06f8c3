package com.app.service2;

/**
 * Marks a service that hands out a ServiceBinder from onBind (UploadServices). To receive
 * ServiceApi.report it also implements ServiceCallback.
 */
public interface ServiceImpl {

}
