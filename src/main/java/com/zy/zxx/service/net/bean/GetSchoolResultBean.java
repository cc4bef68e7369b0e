/*
 * School lookup response whose data groups SchoolBean entries into primary, middle and high school
 * lists. The fields are camelCase and unannotated, so Gson reads them from the keys
 * primarySchools, middleSchools and highSchools exactly as spelled.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GetSchoolResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data : {"primarySchools":[{"name":"古荡二小","schoolId":2},{"name":"古荡一小","schoolId":3},{"name":"古翠小学","schoolId":4}],"middleSchools":[{"name":"春蕾中学-假","schoolId":96},{"name":"玉泉中学","schoolId":101},{"name":"珊瑚沙中学","schoolId":393}],"highSchools":[{"name":"市二中","schoolId":2521},{"name":"市三中","schoolId":2523},{"name":"市四中","schoolId":2525}]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so each Data belongs to an enclosing GetSchoolResultBean; unlike
     * the other nested beans here, it has no Robust hook field of its own.
     */
    public class Data {
        /**
         * primarySchools : [{"name":"古荡二小","schoolId":2},{"name":"古荡一小","schoolId":3},{"name":"古翠小学","schoolId":4}]
         * middleSchools : [{"name":"春蕾中学-假","schoolId":96},{"name":"玉泉中学","schoolId":101},{"name":"珊瑚沙中学","schoolId":393}]
         * highSchools : [{"name":"市二中","schoolId":2521},{"name":"市三中","schoolId":2523},{"name":"市四中","schoolId":2525}]
         */

        private List<SchoolBean> primarySchools;
        /**
         * Each of the three lists is null when its key is missing, independently of the others,
         * and an empty array yields an empty list.
         */
        private List<SchoolBean> middleSchools;
        private List<SchoolBean> highSchools;

        public List<SchoolBean> getPrimarySchools() {
            return primarySchools;
        }

        public void setPrimarySchools(List<SchoolBean> primarySchools) {
            this.primarySchools = primarySchools;
        }

        public List<SchoolBean> getMiddleSchools() {
            return middleSchools;
        }

        public void setMiddleSchools(List<SchoolBean> middleSchools) {
            this.middleSchools = middleSchools;
        }

        public List<SchoolBean> getHighSchools() {
            return highSchools;
        }

        public void setHighSchools(List<SchoolBean> highSchools) {
            this.highSchools = highSchools;
        }


    }
}
