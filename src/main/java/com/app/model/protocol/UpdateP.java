/*
 * Holds update details: a url, a force_update flag, version code and name as strings, feature text
 * and an md5 value.
 */
package com.app.model.protocol;

import java.io.Serializable;

public class UpdateP extends BaseProtocol implements Serializable {

    private static final long serialVersionUID = 1L;
    public String url = "";
    public boolean force_update = false;
    public String version_code = "";
    public String version_name = "";
    public String feature = "";
    public String md5;
}
