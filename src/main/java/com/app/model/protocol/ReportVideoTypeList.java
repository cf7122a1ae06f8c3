/*
 * Wraps the list of video report types under the field name reason; each entry pairs an id with
 * reason text.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ReportVideoType;

import java.util.List;

public class ReportVideoTypeList extends BaseProtocol {
    private static final long serialVersionUID = 1L;
    private List<ReportVideoType> reason;

    public List<ReportVideoType> getReason() {
        return reason;
    }

    public void setReason(List<ReportVideoType> reason) {
        this.reason = reason;
    }

}
