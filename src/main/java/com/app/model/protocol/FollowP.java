/*
 * Holds a fans_num count that starts at -1, so an unset count can be told apart from a real zero.
 */
package com.app.model.protocol;

public class FollowP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private int fans_num = -1;

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }
}
