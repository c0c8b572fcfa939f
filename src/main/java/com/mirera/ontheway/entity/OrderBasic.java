/*
 * Serializable rescue-order record that serves both as a response, through BaseResponse, and as a
 * list model, through IRflModel. It holds identifiers, status codes and their separate display
 * texts, grab, accident, repair-address and shop details, media lists, inspector and payment data.
 * Nearly every member is a private field with a getter and setter that store and return the value
 * as given. A few checks compute answers from stored fields: whether the logged-in user created
 * the order, whether it is an accident order, the cancel-assign flag, and two bits of orderFlag.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;
import java.util.List;

public class OrderBasic extends BaseResponse implements IRflModel, Serializable {
	/**
	 * Fixed serialization id. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException. Serializing an order also writes the referenced
	 * lists and objects, so their types must be serializable too.
	 */
	private static final long serialVersionUID = -1074250191940022376L;

    // shop4s名称
    private String shop4sName;
    // 4s店改变后的名称,就显示4s最终的名称，2S店将这个值设为空,每次都是读取最新的名称
    private String shop4sNameFinal;
    /**
     * Shares an element type with orderPictures. It is stored by reference and is null until set.
     */
    private List<PictureAndVideoDetailBean> shop4sPictures;

	/**
	 * Several codes below have a paired Desc text field. The two are set separately, and no getter
	 * builds the text from the code.
	 */
	private int orderProcedure; // 订单流转方向
	private String rescueTypeDesc; // 救援类型
	private String carTypeDesc; // 车辆类型
	private String insuranceTypeDesc; // 保险类型
	private String orderTypeDesc;  // 事故类型
	private String accidentCarNoDesc; // 事故车牌号类型
	private String createRoleDesc; // 建单人角色
	private String statusDesc; // 订单状态
	/**
	 * Read and confirm records each keep a time, phone and name. The times are longs and stay 0
	 * when never set.
	 */
	private long shop4sReadTime; // 2S店已读时间
	private String shop4sReadPhone; // 2S店已读联系人电话
	private String shop4sReadName; // 2S店已读联系人名称
	private long shop4sConfirmTime; // 2S店确认已读时间
	private String shop4sConfirmPhone; // 2S店确认已读联系人电话
	private String shop4sConfirmName; // 2S店确认已读联系人名称
    private int rescueType; // 救援类型 1清障施救, 2移动拖吊
	private String orderNo; // 救援单号
	private String caseNo; // 报案号
	private int status; // 状态
	private int grabFleetId; // 抢单车队Id
	private String grabFleetName; // 抢单车队名称
	private String grabPhone; // 抢单人电话
	private int grabUserId; // 抢单人Id
	private String carType; // 车辆类型
	private long grabTime; // 抢单时间
	/**
	 * All coordinate pairs in this class are doubles defaulting to 0.0, which cannot be told apart
	 * from a real zero reading.
	 */
	private double grabLongitude; // 抢单人地址经度
	private double grabLatitude; // 抢单人地址纬度
	private String accidentCarNo; // 事故车牌号
	private String accidentAddress; // 事故地址
	private String address; // 目的地址
	private double accidentLongitude; // 事故现场经度
	private double accidentLatitude; // 事故现场纬度
	private long accidentTime; // 事故时间
	private String accidentDriverName; // 路上呼叫的客户名字
	private int accidentDriverUserId; // 路上呼叫的客户Id
	private String accidentDriverPhone; // 客户的电话
	private double fixLongitude; // 修复地址经度
	private double fixLatitude; // 修复地址纬度
	private String fixAddress; // 修复地址
	/**
	 * A long like the other time fields, with no unit fixed here. It is 0 when absent.
	 */
	private long fixReachTime;
	private long createTime; // 建单时间
	private int createRoleId; // 推送方角色
	/**
	 * isSelfOrder compares this id with the logged-in user's id.
	 */
	private int createUserId; // 推送方工号
	private String carSizeDesc; // 车的大小（小车辆 or 大车辆）
	/**
	 * Held as a String, so compare it with equals on text such as "5", not as a number.
	 */
	private String accidentType; // 救援单的类型，5是专家预案, 7是二次救援
    private int chargeMode; // 收费方式
    private String chargeModeDesc; // 收费方式


	/**
	 * A bit field. isAuthorized reads the bit of value 1 and needAuthorized reads the bit of value
	 * 2.
	 */
	private int orderFlag; // 订单授权标识
    private int settleStatus; // 订单结算状态

	/**
	 * The getter and setter carry this same spelling, so renaming the field means renaming both
	 * accessors.
	 */
	private List<AssignDriver> assignDriverses;

	/**
	 * Uses PictureItem elements, a different type from orderPictures and shop4sPictures.
	 */
	private List<PictureItem> pictures;

	// 审核师傅信息
	private int inspectorUserId; // 审核师傅的id
	private String inspectorName; // 审核师傅的名字
	private String inspectorPhone; // 审核师傅的电话
	// 抢单人信息
	private String grabUserName; // 抢单人名字

	//是否撤销指定
	private String cancelAssignFlag;//0可撤销，1不可撤销

	/**
	 * A single CheckDestinationAck object, stored and returned by reference.
	 */
	private CheckDestinationAck verifyAddressItems;
	private String remarkOfVoice;

	private String caseSource;	//险种

    /**
     * insuranceType is an int, while orderType and payStatus are Strings, so their codes are
     * compared differently.
     */
    private int  insuranceType; //保险类型(1车保 2第三方)
    /**
     * isAccidentOrder reads this string.
     */
    private String orderType; //(1正常订单，2专家预案)
    private List<PictureAndVideoDetailBean> orderPictures;//	订单图片
    private List<VideoBeanAck> videos;//	订单视频
    private String remark;//	订单备注

    private String payStatus;//	支付状态 （1未支付，2已支付）
    /**
     * Nothing here relates payStatus to this payment object. Either can be set without the other.
     */
    private Payment payment;//	支付对象

    /**
     * Booleans default to false when not set.
     */
    private boolean displayFixAddress;
    private String disasterId; // 暴雨无忧ID
    private String saveSpaceId;

    /**
     * The only backing value for isHasMore, setHasMore and the overridden hasMore, so all three
     * see the same flag.
     */
    private boolean hasMore;//是否有更多数据

    public String getSaveSpaceId() {
        return saveSpaceId;
    }

    public void setSaveSpaceId(String saveSpaceId) {
        this.saveSpaceId = saveSpaceId;
    }

    public String getDisasterId() {
        return disasterId;
    }

    public void setDisasterId(String disasterId) {
        this.disasterId = disasterId;
    }

    public boolean isDisplayFixAddress() {
        return displayFixAddress;
    }

    public void setDisplayFixAddress(boolean displayFixAddress) {
        this.displayFixAddress = displayFixAddress;
    }

    public String getOrderTypeDesc() {
		return orderTypeDesc;
	}

	public void setOrderTypeDesc(String orderTypeDesc) {
		this.orderTypeDesc = orderTypeDesc;
	}

	public String getInsuranceTypeDesc() {
		return insuranceTypeDesc;
	}

	public void setInsuranceTypeDesc(String insuranceTypeDesc) {
		this.insuranceTypeDesc = insuranceTypeDesc;
	}

	public String getCarTypeDesc() {
		return carTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		this.carTypeDesc = carTypeDesc;
	}

	public String getRescueTypeDesc() {
		return rescueTypeDesc;
	}

	public void setRescueTypeDesc(String rescueTypeDesc) {
		this.rescueTypeDesc = rescueTypeDesc;
	}

	public String getAccidentCarNoDesc() {
		return accidentCarNoDesc;
	}

	public void setAccidentCarNoDesc(String accidentCarNoDesc) {
		this.accidentCarNoDesc = accidentCarNoDesc;
	}

	public String getCreateRoleDesc() {
		return createRoleDesc;
	}

	public void setCreateRoleDesc(String createRoleDesc) {
		this.createRoleDesc = createRoleDesc;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

    public int getOrderProcedure() {
		return orderProcedure;
	}

	public void setOrderProcedure(int orderProcedure) {
		this.orderProcedure = orderProcedure;
	}

	/**
	 * Accessors for a field declared further down, after these methods. Where a field is declared
	 * has no effect on Java access.
	 */
	public String getAccidentCarNoType() {
		return accidentCarNoType;
	}

	public void setAccidentCarNoType(String accidentCarNoType) {
		this.accidentCarNoType = accidentCarNoType;
	}

    private String accidentCarNoType; // 事故车牌类型


	/**
	 * Returns the stored object itself, so changes made through it affect this order.
	 */
	public CheckDestinationAck getVerifyAddressItems() {
		return verifyAddressItems;
	}

	public int getInspectorUserId() {
		return inspectorUserId;
	}

	public void setInspectorUserId(int inspectorUserId) {
		this.inspectorUserId = inspectorUserId;
	}

	public void setVerifyAddressItems(CheckDestinationAck verifyAddressItems) {
		this.verifyAddressItems = verifyAddressItems;
	}

	public int getAccidentDriverUserId() {
		return accidentDriverUserId;
	}

	public void setAccidentDriverUserId(int accidentDriverUserId) {
		this.accidentDriverUserId = accidentDriverUserId;
	}



	public String getRemarkOfVoice() {
		return remarkOfVoice;
	}

	public void setRemarkOfVoice(String remarkOfVoice) {
		this.remarkOfVoice = remarkOfVoice;
	}
    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }
	public String getGrabFleetName() {
		return grabFleetName;
	}

	public void setGrabFleetName(String grabFleetName) {
		this.grabFleetName = grabFleetName;
	}

	public String getGrabPhone() {
		return grabPhone;
	}

	public void setGrabPhone(String grabPhone) {
		this.grabPhone = grabPhone;
	}

	public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Returns the raw int. statusDesc is held separately and is not derived from it.
	 */
	public int getStatus() {
		return status;
	}


	/**
	 * Accepts any int with no range check.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getAccidentDriverName() {
		return accidentDriverName;
	}

	public void setAccidentDriverName(String accidentDriverName) {
		this.accidentDriverName = accidentDriverName;
	}

	public String getAccidentDriverPhone() {
		return accidentDriverPhone;
	}

	public void setAccidentDriverPhone(String accidentDriverPhone) {
		this.accidentDriverPhone = accidentDriverPhone;
	}

	public String getAccidentAddress() {
		return accidentAddress;
	}

	public void setAccidentAddress(String accidentAddress) {
		this.accidentAddress = accidentAddress;
	}

	public double getAccidentLongitude() {
		return accidentLongitude;
	}

	public void setAccidentLongitude(double accidentLongitude) {
		this.accidentLongitude = accidentLongitude;
	}

	public double getAccidentLatitude() {
		return accidentLatitude;
	}

	public void setAccidentLatitude(double accidentLatitude) {
		this.accidentLatitude = accidentLatitude;
	}

	public long getAccidentTime() {
		return accidentTime;
	}

	public void setAccidentTime(long accidentTime) {
		this.accidentTime = accidentTime;
	}

	public String getFixAddress() {
		return fixAddress;
	}

	public void setFixAddress(String fixAddress) {
		this.fixAddress = fixAddress;
	}

	public double getFixLongitude() {
		return fixLongitude;
	}

	public void setFixLongitude(double fixLongitude) {
		this.fixLongitude = fixLongitude;
	}

	public double getFixLatitude() {
		return fixLatitude;
	}

	public void setFixLatitude(double fixLatitude) {
		this.fixLatitude = fixLatitude;
	}

	public long getFixReachTime() {
		return fixReachTime;
	}

	public void setFixReachTime(long fixReachTime) {
		this.fixReachTime = fixReachTime;
	}

	public int getGrabUserId() {
		return grabUserId;
	}

	public void setGrabUserId(int grabUserId) {
		this.grabUserId = grabUserId;
	}

	public double getGrabLongitude() {
		return grabLongitude;
	}

	public void setGrabLongitude(double grabLongitude) {
		this.grabLongitude = grabLongitude;
	}

	public double getGrabLatitude() {
		return grabLatitude;
	}

	public void setGrabLatitude(double grabLatitude) {
		this.grabLatitude = grabLatitude;
	}

	public long getGrabTime() {
		return grabTime;
	}

	public void setGrabTime(long grabTime) {
		this.grabTime = grabTime;
	}

	public int getGrabFleetId() {
		return grabFleetId;
	}

	public void setGrabFleetId(int grabFleetId) {
		this.grabFleetId = grabFleetId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getCreateRoleId() {
		return createRoleId;
	}

	public void setCreateRoleId(int createRoleId) {
		this.createRoleId = createRoleId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getAccidentCarNo() {
		return accidentCarNo;
	}

	public void setAccidentCarNo(String accidentCarNo) {
		this.accidentCarNo = accidentCarNo;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<PictureItem> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureItem> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Returns the stored list itself, so adding or removing drivers through it changes this order.
	 */
	public List<AssignDriver> getAssignDriverses() {
		return assignDriverses;
	}

	public void setAssignDriverses(List<AssignDriver> assignDriverses) {
		this.assignDriverses = assignDriverses;
	}

	/**
	 * A static accessor that returns the serialization constant, the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCarSizeDesc() {
		return carSizeDesc;
	}

	public void setCarSizeDesc(String carSizeDesc) {
		this.carSizeDesc = carSizeDesc;
	}

	public String getAccidentType() {
		return accidentType;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public String getInspectorPhone() {
		return inspectorPhone;
	}

	public void setInspectorPhone(String inspectorPhone) {
		this.inspectorPhone = inspectorPhone;
	}

	public String getGrabUserName() {
		return grabUserName;
	}

	public void setGrabUserName(String grabUserName) {
		this.grabUserName = grabUserName;
	}

	public void setAccidentType(String accidentType) {
		this.accidentType = accidentType;
	}

	/**
	 * Compares createUserId with the id from MyApplication.getLoginUserId(). An order whose
	 * createUserId was never set is 0, so it matches only when that call also returns 0.
	 */
	public boolean isSelfOrder() {
		return createUserId == MyApplication.getLoginUserId();
	}

	public String getCaseSource() {
		return caseSource;
	}

	public void setCaseSource(String caseSource) {
		this.caseSource = caseSource;
	}

	public int getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(int insuranceType) {
		this.insuranceType = insuranceType;
	}

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * The null check runs first, so equals is never called on null. For example, null gives true,
     * "1" gives true and "2" gives false. Any other text also gives true.
     */
    public boolean isAccidentOrder() {
        return orderType == null || !orderType.equals("2");
    }

    public String getCancelAssignFlag() {
        return cancelAssignFlag;
    }

    public void setCancelAssignFlag(String cancelAssignFlag) {
        this.cancelAssignFlag = cancelAssignFlag;
    }

    /**
     * True only for the exact text "1". Null short-circuits to false before equals is called, and
     * "0" or any other text gives false.
     */
    public boolean isCancleAssign() {
        return cancelAssignFlag!=null && cancelAssignFlag.equals("1");
    }

    /**
     * The raw rescue type code. rescueTypeDesc holds its text separately.
     */
    public int getRescueType() {
        return rescueType;
    }
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    public void setRescueType(int rescueType) {
        this.rescueType = rescueType;
    }

	/**
	 * Implements the supertype method with the same hasMore field that isHasMore returns.
	 */
	@Override
	public boolean hasMore() {
		return hasMore;
	}

	public String getShop4sName() {
        return shop4sName;
    }

    public void setShop4sName(String shop4sName) {
        this.shop4sName = shop4sName;
    }

    /**
     * Stored and returned as given. Nothing here falls back to shop4sName when this is null.
     */
    public String getShop4sNameFinal() {
        return shop4sNameFinal;
    }

    public void setShop4sNameFinal(String shop4sNameFinal) {
        this.shop4sNameFinal = shop4sNameFinal;
    }

    public String getShop4sReadPhone() {
        return shop4sReadPhone;
    }

    public void setShop4sReadPhone(String shop4sReadPhone) {
        this.shop4sReadPhone = shop4sReadPhone;
    }

    public String getShop4sConfirmPhone() {
        return shop4sConfirmPhone;
    }

    public void setShop4sConfirmPhone(String shop4sConfirmPhone) {
        this.shop4sConfirmPhone = shop4sConfirmPhone;
    }

    public String getShop4sReadName() {
        return shop4sReadName;
    }

    public void setShop4sReadName(String shop4sReadName) {
        this.shop4sReadName = shop4sReadName;
    }

    public String getShop4sConfirmName() {
        return shop4sConfirmName;
    }

    public void setShop4sConfirmName(String shop4sConfirmName) {
        this.shop4sConfirmName = shop4sConfirmName;
    }

    public long getShop4sReadTime() {
        return shop4sReadTime;
    }

    public void setShop4sReadTime(long shop4sReadTime) {
        this.shop4sReadTime = shop4sReadTime;
    }

    public List<PictureAndVideoDetailBean> getShop4sPictures() {
        return shop4sPictures;
    }

    public void setShop4sPictures(List<PictureAndVideoDetailBean> shop4sPictures) {
        this.shop4sPictures = shop4sPictures;
    }

    public long getShop4sConfirmTime() {
        return shop4sConfirmTime;
    }

    public void setShop4sConfirmTime(long shop4sConfirmTime) {
        this.shop4sConfirmTime = shop4sConfirmTime;
    }

    public List<PictureAndVideoDetailBean> getOrderPictures() {
        return orderPictures;
    }

    public void setOrderPictures(List<PictureAndVideoDetailBean> orderPictures) {
        this.orderPictures = orderPictures;
    }

    public List<VideoBeanAck> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBeanAck> videos) {
        this.videos = videos;
    }

    public String getChargeModeDesc() {
        return chargeModeDesc;
    }

    public void setChargeModeDesc(String chargeModeDesc) {
        this.chargeModeDesc = chargeModeDesc;
    }

    /**
     * chargeMode and chargeModeDesc are set independently. This getter does not produce the text.
     */
    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    /**
     * A plain int that no derived check in this class reads.
     */
    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    /**
     * Tests the lowest bit. For example, orderFlag 3 (binary 11) gives true and 2 (binary 10)
     * gives false. It also works for negative values, since & 1 yields only 0 or 1.
     */
    public boolean isAuthorized() {
        return (orderFlag & 1) > 0;
    }

    /**
     * Tests the bit of value 2. For example, orderFlag 2 or 3 gives true and 1 gives false. It is
     * independent of isAuthorized, so both can be true at once, as with 3.
     */
    public boolean needAuthorized() {
        return (orderFlag & 2) > 0;
    }

}
