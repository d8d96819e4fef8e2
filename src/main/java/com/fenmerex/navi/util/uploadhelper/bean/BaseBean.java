/*
 * Base event bean that holds the id, type code, timestamps and local edit state, and is
 * Serializable. setPic and getPic route the picture to a subclass only when both the type code and
 * the runtime class match.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * description: 事件的基类
 */
public class BaseBean implements Serializable {
    /**
     * -1 means the server has not assigned an id; UploadHelper.deleteEvent throws on a server
     * delete for such a bean.
     */
    private int id = -1;
    private int type;
    private String typeName = "";
    private long createTime;
    private long updateTime;
    private int modifyType;//本地编辑状态，取值见ModifyType

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    /**
     * Protected, so only subclasses or classes in this package can set the type code that setPic
     * and getPic dispatch on.
     */
    protected void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    /**
     * Writes the picture only if the type code matches a known UploadType and this object is the
     * matching subclass; any mismatch or an unlisted code such as TYPE_ERROR leaves the bean
     * unchanged.
     */
    public void setPic(String url) {
        if (getType() == UploadType.TYPE_RESTRICTINFO) {
            if (this instanceof RestrictInfoBean) {
                ((RestrictInfoBean) this).setPic(url);
            }
        } else if (getType() == UploadType.TYPE_RESTRICTAREA) {
            if (this instanceof RestrictAreaBean) {
                ((RestrictAreaBean) this).setPic(url);
            }
        } else if (getType() == UploadType.TYPE_CHECKPOINT) {
            if (this instanceof CheckPointBean) {
                ((CheckPointBean) this).setPic(url);
            }
        } else if (getType() == UploadType.TYPE_SERVICE) {
            if (this instanceof ServiceBean) {
                ((ServiceBean) this).setPic(url);
            }
        } else if (getType() == UploadType.TYPE_TOLL) {
            if (this instanceof TollBean) {
                ((TollBean) this).setPic(url);
            }
        } else if (getType() == UploadType.TYPE_PECCANCY) {
            if (this instanceof PeccancyBean) {
                ((PeccancyBean) this).setPic(url);
            }
        }
    }

    /**
     * Returns an empty string rather than null when the type code and runtime class do not match
     * one of the six picture-bearing kinds.
     */
    public String getPic() {
        String pic = "";
        if (getType() == UploadType.TYPE_RESTRICTINFO) {
            if (this instanceof RestrictInfoBean) {
                pic = ((RestrictInfoBean) this).getPic();
            }
        } else if (getType() == UploadType.TYPE_RESTRICTAREA) {
            if (this instanceof RestrictAreaBean) {
                pic = ((RestrictAreaBean) this).getPic();
            }
        } else if (getType() == UploadType.TYPE_CHECKPOINT) {
            if (this instanceof CheckPointBean) {
                pic = ((CheckPointBean) this).getPic();
            }
        } else if (getType() == UploadType.TYPE_SERVICE) {
            if (this instanceof ServiceBean) {
                pic = ((ServiceBean) this).getPic();
            }
        } else if (getType() == UploadType.TYPE_TOLL) {
            if (this instanceof TollBean) {
                pic = ((TollBean) this).getPic();
            }
        } else if (getType() == UploadType.TYPE_PECCANCY) {
            if (this instanceof PeccancyBean) {
                pic = ((PeccancyBean) this).getPic();
            }
        }
        return pic;
    }

    /**
     * The base version returns false for any argument, including this same object.
     */
    public boolean equal(BaseBean bean){
        return false;
    }
}
