/*
 * Carries a linked list of push entries and a next_time value. PushType maps three push kinds to
 * the integers 0, 1 and 2.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PushB;

import java.util.LinkedList;

public class PushP extends BaseProtocol {
    private LinkedList<PushB> list;
    private long next_time;

    public long getNext_time() {
        return next_time;
    }

    public void setNext_time(long next_time) {
        this.next_time = next_time;
    }

    public LinkedList<PushB> getList() {
        return list;
    }

    public void setList(LinkedList<PushB> list) {
        this.list = list;
    }

    public enum PushType {
        Notify(0), PopDesk(1), UnReadMsgCount(2);
        private int type = -1;

        PushType(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }

        /**
         * equeal compares a raw int against this constant's number, e.g. PopDesk.equeal(1) is true
         * and PopDesk.equeal(2) is false.
         */
        public boolean equeal(int value) {
            return this.type == value;
        }

    }

}
