/*
 * Gson-mapped model of one cargo listing. Each field is read from and written to the JSON key
 * named in its annotation, and the class holds no logic beyond getters and setters. Payment terms
 * arrive as a list of the nested PayPlan entries. Both classes implement Serializable, so an
 * instance can also pass through Java object streams, and CargoOrder carries one of these under
 * its cargoDTO key.
 */
package freight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CargoInfo implements Serializable {
	/**
	 * Fixed stream identifier: changing it makes instances written by an earlier build fail to
	 * deserialize with InvalidClassException, while keeping it lets compatible field changes still
	 * load.
	 */
	private static final long serialVersionUID = -6642864758862971686L;

	/**
	 * When the annotation is present, Gson uses its key rather than the field name, so fields can
	 * be renamed without touching the wire format. Absent keys leave primitives at 0, 0.0 or false
	 * and references at null.
	 */
	@SerializedName("unloadingType")
	private int unloadingType;
	/**
	 * A missing coordinate reads as 0.0, the same as a real point on the equator or prime
	 * meridian, so callers cannot tell an absent position from that point.
	 */
	@SerializedName("lat")
	private double lat;
	@SerializedName("lon")
	private double lon;
	@SerializedName("userId")
	private long userId;
	@SerializedName("telephone")
	private String telephone;
	@SerializedName("companyId")
	private long companyId;
	@SerializedName("companyName")
	private String companyName;
	/**
	 * Identifiers are long, so JSON values beyond the int range still parse; PayPlan.recordId, by
	 * contrast, is an int.
	 */
	@SerializedName("cargoId")
	private long cargoId;
	@SerializedName("contacts")
	private String contacts;
	@SerializedName("updateTime")
	private long updateTime;
	/**
	 * Kept as an int rather than a boolean, so Gson expects a JSON number here, and a JSON true or
	 * false makes parsing throw.
	 */
	@SerializedName("isSentToYmm")
	private int isSentToYmm;
	@SerializedName("unLoadWaitTime")
	private double unLoadWaitTime;
	@SerializedName("loadWaitTime")
	private double loadWaitTime;
	@SerializedName("loadTime")
	private double loadTime;
	/**
	 * Load date and period stay as text; nothing here parses or validates them, so whatever format
	 * the payload sends is kept as is.
	 */
	@SerializedName("loadDate")
	private String loadDate;
	@SerializedName("loadPeriodTime")
	private String loadPeriodTime;
	@SerializedName("goodsCapacity")
	private double goodsCapacity;
	/**
	 * An int, so a JSON value with a fractional part, or one past Integer.MAX_VALUE, makes Gson
	 * throw instead of rounding or clamping.
	 */
	@SerializedName("expectFreight")
	private int expectFreight;
	/**
	 * Expects a JSON true or false; its getter uses the is- prefix of the JavaBean boolean form.
	 */
	@SerializedName("beyondCarriageSpecs")
	private boolean beyondCarriageSpecs;
	@SerializedName("factCarriageLength")
	private double factCarriageLength;
	@SerializedName("factCarriageWidth")
	private double factCarriageWidth;
	@SerializedName("factCarriageHeight")
	private double factCarriageHeight;
	@SerializedName("truckCount")
	private int truckCount;
	@SerializedName("startCity")
	private int startCity;
	@SerializedName("endCity")
	private int endCity;
	@SerializedName("truckType")
	private int truckType;
	@SerializedName("truckLength")
	private double truckLength;
	@SerializedName("addTime")
	private long addTime;
	@SerializedName("loadAddress")
	private String loadAddress;
	/**
	 * The JSON key is spelled differently from the field. Gson matches on the annotation value, so
	 * the field may be renamed freely, but the key must match the payload exactly.
	 */
	@SerializedName("unloadingAdress")
	private String unloadingAddress;
	@SerializedName("goodsName")
	private String goodsName;
	@SerializedName("goodsWeight")
	private double goodsWeight;
	@SerializedName("needReceipt")
	private int needReceipt;
	@SerializedName("description")
	private String description;
	/**
	 * Null when the key is missing and empty when the payload sends an empty array, so readers
	 * must handle both.
	 */
	@SerializedName("payPlanDTOList")
	private List<PayPlan> payPlanDTOList;
	@SerializedName("packType")
	private int packType;
	@SerializedName("settleType")
	private int settleType;
	@SerializedName("unloadingTime")
	private double unloadingTime;

	public String getDescription() {
		return description;
	}

	public int getNeedReceipt() {
		return needReceipt;
	}

	public double getFactCarriageLength() {
		return factCarriageLength;
	}

	public double getFactCarriageWidth() {
		return factCarriageWidth;
	}

	public double getFactCarriageHeight() {
		return factCarriageHeight;
	}

	public long getAddTime() {
		return addTime;
	}

	public boolean isBeyondCarriageSpecs() {
		return beyondCarriageSpecs;
	}

	public String getUnloadingAddress() {
		return unloadingAddress;
	}

	public List<PayPlan> getPayPlanDTOList() {
		return payPlanDTOList;
	}

	public double getLoadWaitTime() {
		return loadWaitTime;
	}

	public double getUnLoadWaitTime() {
		return unLoadWaitTime;
	}

	public int getPackType() {
		return packType;
	}

	public void setUnloadingTime(double unloadingTime) {
		this.unloadingTime = unloadingTime;
	}

	public void setPackType(int packType) {
		this.packType = packType;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getUserId() {
		return userId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * Stores the caller's list itself, and the getter returns that same object, so changes made
	 * through either reference show up in this instance.
	 */
	public void setPayPlanDTOList(List<PayPlan> payPlanDTOList) {
		this.payPlanDTOList = payPlanDTOList;
	}

	public void setBeyondCarriageSpecs(boolean beyondCarriageSpecs) {
		this.beyondCarriageSpecs = beyondCarriageSpecs;
	}

	public int getSettleType() {
		return settleType;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setSettleType(int settleType) {
		this.settleType = settleType;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public double getUnloadingTime() {
		return unloadingTime;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setUnloadingType(int unloadingType) {
		this.unloadingType = unloadingType;
	}

	public void setCargoId(long cargoId) {
		this.cargoId = cargoId;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public int getUnloadingType() {
		return unloadingType;
	}

	public void setGoodsWeight(double goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public void setIsSentToYmm(int isSentToYmm) {
		this.isSentToYmm = isSentToYmm;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setLoadAddress(String loadAddress) {
		this.loadAddress = loadAddress;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public void setGoodsCapacity(double goodsCapacity) {
		this.goodsCapacity = goodsCapacity;
	}

	public void setStartCity(int startCity) {
		this.startCity = startCity;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setLoadDate(String loadDate) {
		this.loadDate = loadDate;
	}

	public void setTruckLength(double truckLength) {
		this.truckLength = truckLength;
	}

	public void setEndCity(int endCity) {
		this.endCity = endCity;
	}

	public void setLoadPeriodTime(String loadPeriodTime) {
		this.loadPeriodTime = loadPeriodTime;
	}

	public void setFactCarriageLength(double factCarriageLength) {
		this.factCarriageLength = factCarriageLength;
	}

	public void setTruckType(int truckType) {
		this.truckType = truckType;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setFactCarriageWidth(double factCarriageWidth) {
		this.factCarriageWidth = factCarriageWidth;
	}

	public void setTruckCount(int truckCount) {
		this.truckCount = truckCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getCompanyId() {
		return companyId;
	}

	public void setFactCarriageHeight(double factCarriageHeight) {
		this.factCarriageHeight = factCarriageHeight;
	}

	public void setExpectFreight(int expectFreight) {
		this.expectFreight = expectFreight;
	}

	public void setUnloadingAddress(String unloadingAddress) {
		this.unloadingAddress = unloadingAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setLoadWaitTime(double loadWaitTime) {
		this.loadWaitTime = loadWaitTime;
	}

	public void setNeedReceipt(int needReceipt) {
		this.needReceipt = needReceipt;
	}

	public long getCargoId() {
		return cargoId;
	}

	public void setUnLoadWaitTime(double unLoadWaitTime) {
		this.unLoadWaitTime = unLoadWaitTime;
	}

	public String getContacts() {
		return contacts;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getIsSentToYmm() {
		return isSentToYmm;
	}

	public int getStartCity() {
		return startCity;
	}

	public int getEndCity() {
		return endCity;
	}

	public String getLoadAddress() {
		return loadAddress;
	}

	public String getLoadDate() {
		return loadDate;
	}

	public String getLoadPeriodTime() {
		return loadPeriodTime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsWeight() {
		return goodsWeight;
	}

	public double getGoodsCapacity() {
		return goodsCapacity;
	}

	public int getTruckType() {
		return truckType;
	}

	public double getTruckLength() {
		return truckLength;
	}

	public int getTruckCount() {
		return truckCount;
	}

	public int getExpectFreight() {
		return expectFreight;
	}

	/**
	 * One payment-plan entry from payPlanDTOList. All its fields are primitives, so every missing
	 * key reads as 0.
	 */
	public static class PayPlan implements Serializable {
		/**
		 * Nested entries are serialized as their own class, so this identifier governs their
		 * compatibility apart from CargoInfo's.
		 */
		private static final long serialVersionUID = 1498025371613758102L;
		@SerializedName("orderId")
		private long orderId;
		@SerializedName("amount")
		private int amount;
		@SerializedName("driverId")
		private long driverId;
		@SerializedName("proportion")
		private int proportion;
		@SerializedName("gasolineCard")
		private int gasolineCard;
		@SerializedName("bradatraSerial")
		private int bradatraSerial;
		@SerializedName("orderDriverId")
		private long orderDriverId;
		@SerializedName("planType")
		private int planType;
		@SerializedName("mode")
		private int mode;
		/**
		 * The JSON keys object and id map to objectKind and recordId; only the annotation value
		 * has to match the payload.
		 */
		@SerializedName("object")
		private int objectKind;
		/**
		 * Unlike the long order and driver ids, this is an int, so an id above 2147483647 makes
		 * parsing throw.
		 */
		@SerializedName("id")
		private int recordId;
		@SerializedName("type")
		private int type;

		/**
		 * With no no-argument constructor, Gson allocates PayPlan without running this
		 * constructor. type then comes only from the JSON key (0 when absent), so the argument
		 * matters only for instances created in code.
		 */
		public PayPlan(int type) {
			this.type = type;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setDriverId(long driverId) {
			this.driverId = driverId;
		}

		public long getDriverId() {
			return driverId;
		}

		public void setGasolineCard(int gasolineCard) {
			this.gasolineCard = gasolineCard;
		}

		public void setOrderDriverId(long orderDriverId) {
			this.orderDriverId = orderDriverId;
		}

		public int getGasolineCard() {
			return gasolineCard;
		}

		public void setRecordId(int recordId) {
			this.recordId = recordId;
		}

		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}

		public int getRecordId() {
			return recordId;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		public int getMode() {
			return mode;
		}

		public void setObjectKind(int objectKind) {
			this.objectKind = objectKind;
		}

		public int getObjectKind() {
			return objectKind;
		}

		public void setPlanType(int planType) {
			this.planType = planType;
		}

		public long getOrderDriverId() {
			return orderDriverId;
		}

		public void setProportion(int proportion) {
			this.proportion = proportion;
		}

		public long getOrderId() {
			return orderId;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPlanType() {
			return planType;
		}

		public void setBradatraSerial(int bradatraSerial) {
			this.bradatraSerial = bradatraSerial;
		}

		public int getProportion() {
			return proportion;
		}

		public int getType() {
			return type;
		}

		public int getBradatraSerial() {
			return bradatraSerial;
		}
	}

}
