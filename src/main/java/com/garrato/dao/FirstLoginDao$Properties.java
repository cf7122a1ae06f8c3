package com.garrato.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity LoginTip.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class FirstLoginDao$Properties {
    /**
     * Ordinals 0 and 1 must match the column order in createTable and readEntity.
     */
    public final static Property userId = new Property(0, String.class, "userid", false, "USERID");
    public final static Property isFirst = new Property(1, Boolean.class, "isfirst", false, "ISFIRST");
}
