/*
 * Response holder for a history of address verifications. It wraps a list of nested ResultBean
 * records, each holding an address text, two time values, remarks, a verifier name and a
 * driver-apply flag. Every accessor stores or returns its value unchanged.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class HistoryVerifyAddressAck extends BaseResponse {

    /**
     * Null until setResult is called. The setter stores the given list reference and the getter
     * returns that same list, so edits made through either are shared.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String fixAddressDesc; // 修复地址
        /**
         * The two times have different types: createTime is a long and verifyTime is text. Nothing
         * here converts one into the other or keeps them in step.
         */
        private long createTime; // 核验时间
        private String verifyTime;
        private String remark;
        private String verifyName;
        private String remarkOfVoice;
        /**
         * Defaults to false when the response never sets it.
         */
        private boolean driverApply;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFixAddressDesc() {
            return fixAddressDesc;
        }

        public void setFixAddressDesc(String fixAddressDesc) {
            this.fixAddressDesc = fixAddressDesc;
        }

        public String getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(String verifyTime) {
            this.verifyTime = verifyTime;
        }

        public String getRemarkOfVoice() {
            return remarkOfVoice;
        }

        public void setRemarkOfVoice(String remarkOfVoice) {
            this.remarkOfVoice = remarkOfVoice;
        }

        public String getVerifyName() {
            return verifyName;
        }

        public void setVerifyName(String verifyName) {
            this.verifyName = verifyName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public boolean isDriverApply() {
            return driverApply;
        }

        public void setDriverApply(boolean driverApply) {
            this.driverApply = driverApply;
        }
    }
}
