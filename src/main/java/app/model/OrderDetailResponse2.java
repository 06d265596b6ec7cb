/*
 * Models the order-detail reply that Gson fills from JSON. Each field takes the key named in its
 * @SerializedName, and a missing key leaves the field at 0, 0.0 or null. The reply's orderDetail
 * object becomes OrderInfo. OrderInfo nests the cargo as DriverInfo, the broker as BrokerInfo with
 * its bid as BidInfo, a list of Comment and a list of OrderRecordItem drivers. OrderInfo also has
 * extra getters that return its existing fields under other names, so readers of either name see
 * the same value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;
import freight.CargoInfo;
import freight.Comment;

import java.util.List;

public class OrderDetailResponse2 extends ApiResponse {

	private static final long SERIAL_VERSION = 8438135353782477583L;
	/**
	 * Filled from the orderDetail key. getOrderInfo and getOrder both return this same reference,
	 * which is null when the reply lacks that key.
	 */
	@SerializedName("orderDetail")
	private OrderInfo orderInfo;

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public OrderInfo getOrder() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * 经纪人信息
	 */
	public static class BrokerInfo {
		/**
		 * BrokerInfo carries the broker's id, contact fields, order count and the broker's own
		 * bid. Each JSON key is spelled exactly like its field name.
		 */
		@SerializedName("brokerId")
		private int brokerId;

		public int getBrokerId() {
			return brokerId;
		}

		public void setBrokerId(int brokerId) {
			this.brokerId = brokerId;
		}

		/**
		 * Nested bid object from the bidDTO key. It is null when the broker entry has none, so
		 * callers of getBidDTO must check it before reading its fields.
		 */
		@SerializedName("bidDTO")
		private BidInfo bidDTO;

		@SerializedName("telephone")
		private String telephone;

		/**
		 * Order count as sent by the server, not counted on the client. It is 0 when the key is
		 * absent.
		 */
		@SerializedName("orderCount")
		private int orderCount;
		@SerializedName("companyAddress")
		private String companyAddress;
		@SerializedName("companyName")
		private String companyName;
		@SerializedName("userName")
		private String userName;

		public void setBidDTO(BidInfo bidDTO) {
			this.bidDTO = bidDTO;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setOrderCount(int orderCount) {
			this.orderCount = orderCount;
		}

		public void setCompanyAddress(String companyAddress) {
			this.companyAddress = companyAddress;
		}

		public BidInfo getBidDTO() {
			return bidDTO;
		}

		public void setCompanyName(String companyNanme) {
			this.companyName = companyNanme;
		}

		public String getCompanyAddress() {
			return companyAddress;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getOrderCount() {
			return orderCount;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getUserName() {
			return userName;
		}

		/**
		 * BidInfo is one bid record. The order, user and cargo-user ids are longs, the start and
		 * end city ids are ints, and the bid time and bid end time are longs taken as sent.
		 */
		public static class BidInfo {
			@SerializedName("bidId")
			private long bidId;

			public long getBidId() {
				return bidId;
			}

			public void setBidId(long bidId) {
				this.bidId = bidId;
			}

			/**
			 * Bid freight is an int here, while OrderInfo keeps its freight as a double, so values
			 * copied between the two may lose a fraction.
			 */
			public void setBidFreight(int bidFreight) {
				this.bidFreight = bidFreight;
			}

			@SerializedName("orderId")
			private long orderId;

			@SerializedName("userId")
			private long userId;

			/**
			 * 出发城市ID
			 */
			@SerializedName("startCity")
			private int startCity;

			/**
			 * 目的地城市ID
			 */
			@SerializedName("endCity")
			private int endCity;

			@SerializedName("orderNumber")
			private String orderNumber;

			@SerializedName("bidFreight")
			private int bidFreight;

			@SerializedName("bidTime")
			private long bidTime;

			/**
			 * timeRemain and bidEndTime come from separate keys. Nothing in this class derives one
			 * from the other, so they can disagree if the server sends them that way.
			 */
			@SerializedName("timeRemain")
			private int timeRemain;

			@SerializedName("cargoUserId")
			private long cargoUserId;

			/**
			 * isWin and status are raw int codes passed through unchanged. This class gives them
			 * no named values.
			 */
			@SerializedName("isWin")
			private int isWin;

			@SerializedName("bidEndTime")
			private long bidEndTime;
			/**
			 * 描述
			 */
			@SerializedName("description")
			private String description;
			/**
			 * 报名状态
			 */
			@SerializedName("status")
			private int status;

			public int getBidFreight() {
				return bidFreight;
			}

			public void setStartCity(int startCity) {
				this.startCity = startCity;
			}

			public void setOrderId(long orderId) {
				this.orderId = orderId;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public long getOrderId() {
				return orderId;
			}

			public void setEndCity(int endCity) {
				this.endCity = endCity;
			}

			public void setUserId(long userId) {
				this.userId = userId;
			}

			public long getUserId() {
				return userId;
			}

			public void setTimeRemain(int timeRemain) {
				this.timeRemain = timeRemain;
			}

			public void setBidTime(long bidTime) {
				this.bidTime = bidTime;
			}

			public int getStartCity() {
				return startCity;
			}

			public void setIsWin(int isWin) {
				this.isWin = isWin;
			}

			public void setCargoUserId(long cargoUserId) {
				this.cargoUserId = cargoUserId;
			}

			public int getEndCity() {
				return endCity;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setBidEndTime(long bidEndTime) {
				this.bidEndTime = bidEndTime;
			}

			public String getOrderNumber() {
				return orderNumber;
			}

			public long getBidTime() {
				return bidTime;
			}

			public int getTimeRemain() {
				return timeRemain;
			}

			public long getCargoUserId() {
				return cargoUserId;
			}

			public int getIsWin() {
				return isWin;
			}

			public void setOrderNumber(String orderNumber) {
				this.orderNumber = orderNumber;
			}

			public long getBidEndTime() {
				return bidEndTime;
			}

			public String getDescription() {
				return description;
			}

			public int getStatus() {
				return status;
			}
		}
	}

	/**
	 * OrderRecordItem is one entry of the drivers list. It holds the driver id, truck type, length
	 * and load, car type, contact number, photo URLs, plate number and last reported position.
	 */
	public static class OrderRecordItem {
		@SerializedName("driverId")
		private long driverId;

		@SerializedName("truckType")
		private int truckType;

		@SerializedName("truckLength")
		private double truckLength;

		@SerializedName("carType")
		private int carType;

		public int getCarType() {
			return carType;
		}

		public void setTruckLength(double truckLength) {
			this.truckLength = truckLength;
		}

		public void setCarType(int carType) {
			this.carType = carType;
		}

		public void setDriverId(long driverId) {
			this.driverId = driverId;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public void setPicUrls(List<String> picUrls) {
			this.picUrls = picUrls;
		}

		@SerializedName("telephone")
		private String telephone;

		/**
		 * Picture URLs from the picUrls key. The field is null, not an empty list, when the key is
		 * missing.
		 */
		@SerializedName("picUrls")
		private List<String> picUrls;

		public long getDriverId() {
			return driverId;
		}

		@SerializedName("truckLoad")
		private double truckLoad;

		/**
		 * 车牌号
		 */
		@SerializedName("truckNumber")
		private String truckNumber;

		/**
		 * The location time stays a string as sent, unlike the long time fields of BidInfo.
		 */
		@SerializedName("locationTime")
		private String locationTime;

		/**
		 * Coordinates are doubles that default to 0.0, so a reply without a position reads as 0.0,
		 * 0.0.
		 */
		@SerializedName("longitude")
		private double longitude;

		@SerializedName("latitude")
		private double latitude;

		@SerializedName("driverName")
		private String driverName;

		public void setTruckLoad(double truckLoad) {
			this.truckLoad = truckLoad;
		}

		public void setTruckType(int truckType) {
			this.truckType = truckType;
		}

		public void setTruckNumber(String truckNumber) {
			this.truckNumber = truckNumber;
		}

		public int getTruckType() {
			return truckType;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setLocationTime(String locationTime) {
			this.locationTime = locationTime;
		}

		public double getTruckLength() {
			return truckLength;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setDriverName(String driverName) {
			this.driverName = driverName;
		}

		public String getTelephone() {
			return telephone;
		}

		public double getTruckLoad() {
			return truckLoad;
		}

		public String getTruckNumber() {
			return truckNumber;
		}

		public String getLocationTime() {
			return locationTime;
		}

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public String getDriverName() {
			return driverName;
		}

		public List<String> getPicUrls() {
			return picUrls;
		}
	}

	/**
	 * DriverInfo adds no members of its own. It takes every field from CargoInfo and declares
	 * BaseDriverInfo, so an order's cargo object can be passed to code that expects that
	 * interface.
	 */
	public static class DriverInfo extends CargoInfo implements freight.BaseDriverInfo {

	}

	/**
	 * OrderInfo is the order itself. Money values mix types: freight is a double, while
	 * payableAmount, informationAmount, amount and redEnvelopeAmount are ints. Times also mix
	 * types: cancelTime is a string and payTime is a long.
	 */
	public static class OrderInfo {
		/**
		 * 订单id
		 */
		@SerializedName("orderId")
		private long orderId;

		@SerializedName("orderNumber")
		private String orderNumber;

		/**
		 * 用户id
		 */
		@SerializedName("userId")
		private long userId;

		/**
		 * Raw int code. getState and getStatus both return it.
		 */
		@SerializedName("state")
		private int state;

		@SerializedName("freight")
		private double freight;

		@SerializedName("freightUrl")
		private String freightUrl;

		@SerializedName("freightRemark")
		private String freightRemark;

		@SerializedName("commentFlag")
		private int commentFlag;

		@SerializedName("freightFlag")
		private int freightFlag;

		@SerializedName("cancelReason")
		private int cancelReason;

		@SerializedName("cancelSource")
		private int cancelSource;

		@SerializedName("cancelRemark")
		private String cancelRemark;

		@SerializedName("cancelTime")
		private String cancelTime;

		/**
		 * Declared as DriverInfo, so Gson builds that subclass for the cargoDTO key. getCargoDTO
		 * and getDriverInfo return the same reference.
		 */
		@SerializedName("cargoDTO")
		private DriverInfo cargoDTO;

		@SerializedName("brokerDTO")
		private BrokerInfo brokerDTO;

		@SerializedName("payableAmount")
		private int payableAmount;

		@SerializedName("informationAmount")
		private int informationAmount;

		@SerializedName("amount")
		private int amount;

		@SerializedName("amountRemark")
		private String amountRemark;

		@SerializedName("payFlag")
		private int payFlag;

		/**
		 * 支付时间
		 */
		@SerializedName("payTime")
		private long payTime;

		@SerializedName("payIdentification")
		private String payIdentification;

		/**
		 * Comments and drivers arrive as lists. Each stays null, not empty, when its key is
		 * missing, so iterating code must check for null first.
		 */
		@SerializedName("commentDtos")
		private List<Comment> commentDtos;

		@SerializedName("drivers")
		private List<OrderRecordItem> drivers;

		@SerializedName("pushStatus")
		private int pushStatus;

		/**
		 * 红包价格
		 */
		@SerializedName("redEnvelopeAmount")
		private int redEnvelopeAmount;

		public int getAmount() {
			return amount;
		}

		public void setFreight(double freight) {
			this.freight = freight;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}

		public void setBrokerDTO(BrokerInfo brokerDTO) {
			this.brokerDTO = brokerDTO;
		}

		public void setCargoDTO(DriverInfo cargoDTO) {
			this.cargoDTO = cargoDTO;
		}

		public void setAmountRemark(String amountRemark) {
			this.amountRemark = amountRemark;
		}

		public void setCommentDtos(List<Comment> commentDtos) {
			this.commentDtos = commentDtos;
		}

		public String getAmountRemark() {
			return amountRemark;
		}

		public void setCancelReason(int cancelReason) {
			this.cancelReason = cancelReason;
		}

		public void setPayTime(long payTime) {
			this.payTime = payTime;
		}

		public void setCancelRemark(String cancelRemark) {
			this.cancelRemark = cancelRemark;
		}

		public void setDrivers(List<OrderRecordItem> drivers) {
			this.drivers = drivers;
		}

		public int getCancelReason() {
			return cancelReason;
		}

		public void setCommentFlag(int commentFlag) {
			this.commentFlag = commentFlag;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public void setFreightRemark(String freightRemark) {
			this.freightRemark = freightRemark;
		}

		public String getCancelRemark() {
			return cancelRemark;
		}

		public void setFreightFlag(int freightFlag) {
			this.freightFlag = freightFlag;
		}

		public void setFreightUrl(String freightUrl) {
			this.freightUrl = freightUrl;
		}

		public DriverInfo getCargoDTO() {
			return cargoDTO;
		}

		public void setPayableAmount(int payableAmount) {
			this.payableAmount = payableAmount;
		}

		public void setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		public int getCommentFlag() {
			return commentFlag;
		}

		public void setInformationAmount(int informationAmount) {
			this.informationAmount = informationAmount;
		}

		public void setPayIdentification(String payIdentification) {
			this.payIdentification = payIdentification;
		}

		public double getFreight() {
			return freight;
		}

		public void setPayFlag(int payFlag) {
			this.payFlag = payFlag;
		}

		public void setCancelTime(String cancelTime) {
			this.cancelTime = cancelTime;
		}

		public int getFreightFlag() {
			return freightFlag;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getFreightRemark() {
			return freightRemark;
		}

		public void setPushStatus(int pushStatus) {
			this.pushStatus = pushStatus;
		}

		public String getFreightUrl() {
			return freightUrl;
		}

		public void setRedEnvelopeAmount(int redEnvelopeAmount) {
			this.redEnvelopeAmount = redEnvelopeAmount;
		}

		public long getOrderId() {
			return orderId;
		}

		public void setCancelSource(int cancelSource) {
			this.cancelSource = cancelSource;
		}

		public String getOrderNumber() {
			return orderNumber;
		}

		public int getPayableAmount() {
			return payableAmount;
		}

		public int getInformationAmount() {
			return informationAmount;
		}

		public int getPayFlag() {
			return payFlag;
		}

		public String getPayIdentification() {
			return payIdentification;
		}

		public long getPayTime() {
			return payTime;
		}

		public int getState() {
			return state;
		}

		public long getUserId() {
			return userId;
		}

		public BrokerInfo getBrokerDTO() {
			return brokerDTO;
		}

		public List<Comment> getCommentDtos() {
			return commentDtos;
		}

		public List<OrderRecordItem> getDrivers() {
			return drivers;
		}

		public int getPushStatus() {
			return pushStatus;
		}

		public int getRedEnvelopeAmount() {
			return redEnvelopeAmount;
		}

		public int getCancelSource() {
			return cancelSource;
		}

		public String getCancelTime() {
			return cancelTime;
		}


		// Names the order-detail panels read.
		public int getStatus() {
			// Alias of getState.
			return state;
		}

		public String getStatusDescription() {
			// Returns orderNumber, the same string that getOrderNumber gives.
			return orderNumber;
		}

		public int getEvaluateCount() {
			// Returns commentFlag unchanged. No comments are counted here.
			return commentFlag;
		}

		public DriverInfo getDriverInfo() {
			// Same reference as getCargoDTO.
			return cargoDTO;
		}

		public List<Comment> getComments() {
			// Same list as getCommentDtos, including null when absent.
			return commentDtos;
		}

		public int getQuoteStatus() {
			// Returns pushStatus unchanged.
			return pushStatus;
		}

		public int getRedBag() {
			// Returns redEnvelopeAmount as an int.
			return redEnvelopeAmount;
		}

		public int getTotalCount() {
			// Returns informationAmount. It is not the size of any list held here.
			return informationAmount;
		}

		public int getPageNumber() {
			// Returns payableAmount. This class keeps no paging state.
			return payableAmount;
		}
	}
}
