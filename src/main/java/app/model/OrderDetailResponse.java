/*
 * Models the JSON for a single order's detail as Gson reads it. The response carries one
 * OrderDetail under the key "detail", and that detail holds the order's own fields plus a cargo
 * object, a list of brokers each with one bid, a list of driver bids and a list of drivers. Every
 * nested type is a static nested class, so it can be created without an enclosing instance. No
 * accessor checks, converts or copies anything, and list getters hand back the very list the field
 * holds.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import freight.CargoInfo;
import co.ApiResponse;

/**
 * If the "detail" key is missing, getDetail returns null, so callers must check it before reading
 * any order field.
 */
public class OrderDetailResponse extends ApiResponse {
    @SerializedName("detail")
    private OrderDetail detail;

    public OrderDetail getDetail() {
        return detail;
    }

    public void setDetail(OrderDetail detail) {
        this.detail = detail;
    }

    /**
     * One driver's bid on the order, read from the array under "driverBidDTO". It mixes bid data
     * (amount, times, win flag, counts), the driver and truck behind the bid, and bank card
     * details. All numeric fields are primitives, so any key absent from the JSON reads back as 0
     * or 0.0.
     */
    public static class DriverBid {
        /**
         * bankCard, cardHolder and bankName are plain strings held as sent, with no masking or
         * formatting here.
         */
        @SerializedName("bankCard")
        private String bankCard;
        @SerializedName("cardHolder")
        private String cardHolder;
        /**
         * realPay, deposit and bidFreight are whole numbers as sent; no unit or scaling is applied
         * anywhere in this class.
         */
        @SerializedName("realPay")
        private int realPay;
        @SerializedName("bankName")
        private String bankName;
        /**
         * sourceId, sourceType and bidSourceType are plain numbers whose codes are not interpreted
         * here.
         */
        @SerializedName("sourceId")
        private long sourceId;
        @SerializedName("orderCount")
        private int orderCount;
        /**
         * driverName and userName are separate strings, and either is null when the JSON omits it.
         */
        @SerializedName("driverName")
        private String driverName;
        @SerializedName("userName")
        private String userName;
        @SerializedName("description")
        private String description;
        @SerializedName("status")
        private int status;
        /**
         * isWin is an int flag rather than a boolean, so callers compare it against the codes
         * themselves.
         */
        @SerializedName("isWin")
        private int isWin;
        /**
         * bidEndTime and bidTime are longs and timeRemain is an int. No method relates them, so
         * the remaining time is whatever was sent, not computed from the end time.
         */
        @SerializedName("bidEndTime")
        private long bidEndTime;
        @SerializedName("bidTime")
        private long bidTime;
        @SerializedName("timeRemain")
        private int timeRemain;
        /**
         * bidCount and bidLimitCount are stored as sent and never compared here.
         */
        @SerializedName("bidCount")
        private int bidCount;
        @SerializedName("bidLimitCount")
        private int bidLimitCount;
        @SerializedName("sourceType")
        private int sourceType;
        @SerializedName("bidSourceType")
        private int bidSourceType;
        /**
         * orderId repeats the order's id on each bid; this class does not compare it with
         * OrderDetail.getOrderId.
         */
        @SerializedName("orderId")
        private long orderId;
        @SerializedName("bidId")
        private long bidId;
        /**
         * telephone is a long here, while OrderDetail, Broker and Driver keep their telephone as a
         * String, so moving a number between them needs an explicit conversion.
         */
        @SerializedName("telephone")
        private long telephone;
        @SerializedName("userId")
        private long userId;
        @SerializedName("driverId")
        private long driverId;
        /**
         * locateType is stored as an int code; nothing in this class maps it to a meaning.
         */
        @SerializedName("locateType")
        private int locateType;
        /**
         * addTime and updateTime are longs passed through as sent, with no unit or time zone
         * applied.
         */
        @SerializedName("addTime")
        private long addTime;
        @SerializedName("updateTime")
        private long updateTime;
        /**
         * truckLength and truckLoad are doubles and truckType is an int code, the same shapes
         * Driver uses for its truck fields.
         */
        @SerializedName("truckLength")
        private double truckLength;
        @SerializedName("truckType")
        private int truckType;
        @SerializedName("truckNumber")
        private String truckNumber;
        @SerializedName("truckLoad")
        private double truckLoad;
        @SerializedName("deposit")
        private int deposit;
        /**
         * bidFreight is an int, so a JSON value of 3500 reads back as 3500. A fractional value
         * such as 3500.5 is rejected by Gson with an exception rather than rounded.
         */
        @SerializedName("bidFreight")
        private int bidFreight;

        public double getTruckLoad() {
            return truckLoad;
        }

        public String getTruckNumber() {
            return truckNumber;
        }

        public int getTruckType() {
            return truckType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getOrderCount() {
            return orderCount;
        }

        /**
         * Setters only assign. Gson fills the fields directly, so the setters serve code that
         * builds or edits a bid by hand.
         */
        public void setTruckLength(double truckLength) {
            this.truckLength = truckLength;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setTruckLoad(double truckLoad) {
            this.truckLoad = truckLoad;
        }

        public void setBidCount(int bidCount) {
            this.bidCount = bidCount;
        }

        public void setBidEndTime(long bidEndTime) {
            this.bidEndTime = bidEndTime;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBidFreight(int bidFreight) {
            this.bidFreight = bidFreight;
        }

        public void setBidId(long bidId) {
            this.bidId = bidId;
        }

        public void setCardHolder(String cardHolder) {
            this.cardHolder = cardHolder;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBidLimitCount(int bidLimitCount) {
            this.bidLimitCount = bidLimitCount;
        }

        public void setBidTime(long bidTime) {
            this.bidTime = bidTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getBidCount() {
            return bidCount;
        }

        public void setBidSourceType(int bidSourceType) {
            this.bidSourceType = bidSourceType;
        }

        public void setDriverId(long driverId) {
            this.driverId = driverId;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public long getBidEndTime() {
            return bidEndTime;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setTruckNumber(String truckNumber) {
            this.truckNumber = truckNumber;
        }

        public int getBidFreight() {
            return bidFreight;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public void setSourceId(long sourceId) {
            this.sourceId = sourceId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getBidId() {
            return bidId;
        }

        public void setLocateType(int locateType) {
            this.locateType = locateType;
        }

        public void setTelephone(long telephone) {
            this.telephone = telephone;
        }

        public int getBidLimitCount() {
            return bidLimitCount;
        }

        public void setRealPay(int realPay) {
            this.realPay = realPay;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getBidSourceType() {
            return bidSourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getBidTime() {
            return bidTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCardHolder() {
            return cardHolder;
        }

        public void setTimeRemain(int timeRemain) {
            this.timeRemain = timeRemain;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setTruckType(int truckType) {
            this.truckType = truckType;
        }

        public String getDescription() {
            return description;
        }

        public long getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public int getIsWin() {
            return isWin;
        }

        public int getLocateType() {
            return locateType;
        }

        public long getOrderId() {
            return orderId;
        }

        public int getRealPay() {
            return realPay;
        }

        public long getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getStatus() {
            return status;
        }

        public long getTelephone() {
            return telephone;
        }

        public int getTimeRemain() {
            return timeRemain;
        }

        public double getTruckLength() {
            return truckLength;
        }
    }

    /**
     * The order itself, found under "detail". Besides scalar order data it holds four nested
     * values: the cargo under "cargoDTO", brokers under "brokerList", driver bids under
     * "driverBidDTO" and drivers under "driverList". Any of these left out of the JSON stays null,
     * while an empty array gives an empty list.
     */
    public static class OrderDetail {
        @SerializedName("cancelRemark")
        private String cancelRemark;
        /**
         * cancelTime is a String, unlike the long timestamps elsewhere in this file, so it is kept
         * exactly as the server formats it.
         */
        @SerializedName("cancelTime")
        private String cancelTime;
        /**
         * cancelReason and cancelSource are int codes, and a 0 here may mean either an absent key
         * or a sent 0.
         */
        @SerializedName("cancelReason")
        private int cancelReason;
        @SerializedName("cancelSource")
        private int cancelSource;
        /**
         * orderNumber is a String and orderId is a long; they are separate values and neither is
         * derived from the other.
         */
        @SerializedName("orderNumber")
        private String orderNumber;
        /**
         * orderId defaults to 0 when the key is absent, which callers cannot tell from a real 0.
         */
        @SerializedName("orderId")
        private long orderId;
        //联系人
        @SerializedName("contacts")
        private String contacts;
        //联系电话
        @SerializedName("telephone")
        private String telephone;
        /**
         * state, bidStatus and pushStatus are separate int codes; no method here combines or
         * checks them.
         */
        @SerializedName("state")
        private int state;
        @SerializedName("cargoDTO")
        private Cargo cargo;
        /**
         * freightAmount, payableAmount and redEnvelopeAmount are ints as sent. Nothing here adds
         * or subtracts them, so any total must be worked out by the caller.
         */
        @SerializedName("freightAmount")
        private int freightAmount;
        /**
         * Free text sent alongside the payable amount; it is null when the key is absent.
         */
        @SerializedName("payableRemark")
        private String payableRemark;
        @SerializedName("bidStatus")
        private int bidStatus;
        @SerializedName("payableAmount")
        private int payableAmount;
        @SerializedName("pushStatus")
        private int pushStatus;
        @SerializedName("redEnvelopeAmount")
        private int redEnvelopeAmount;
        /**
         * Each element is one Broker, in the same order as the JSON array.
         */
        @SerializedName("brokerList")
        private List<Broker> brokerList;
        /**
         * The Java name driverBids differs from the JSON key "driverBidDTO"; only the annotation
         * value decides which key Gson reads.
         */
        @SerializedName("driverBidDTO")
        private List<DriverBid> driverBids;
        @SerializedName("driverList")
        private List<Driver> driverList;

        /**
         * Returns the stored list itself, so adding to or removing from it changes this
         * OrderDetail.
         */
        public List<DriverBid> getDriverBids() {
            return driverBids;
        }

        public void setFreightAmount(int freightAmount) {
            this.freightAmount = freightAmount;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setCargo(Cargo cargo) {
            this.cargo = cargo;
        }

        public void setDriverBids(List<DriverBid> driverBids) {
            this.driverBids = driverBids;
        }

        public List<Driver> getDriverList() {
            return driverList;
        }

        public void setBidStatus(int bidStatus) {
            this.bidStatus = bidStatus;
        }

        public void setDriverList(List<Driver> driverList) {
            this.driverList = driverList;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setPayableAmount(int payableAmount) {
            this.payableAmount = payableAmount;
        }

        public void setBrokerList(List<Broker> brokerList) {
            this.brokerList = brokerList;
        }

        public void setPayableRemark(String payableRemark) {
            this.payableRemark = payableRemark;
        }

        /**
         * Alias for getCargo: both return the same Cargo object, so callers can use either name.
         */
        public Cargo getCargoDTO() {
            return getCargo();
        }

        public Cargo getCargo() {
            return cargo;
        }

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        public int getFreightAmount() {
            return freightAmount;
        }

        public void setRedEnvelopeAmount(int redEnvelopeAmount) {
            this.redEnvelopeAmount = redEnvelopeAmount;
        }

        public String getPayableRemark() {
            return payableRemark;
        }

        public int getBidStatus() {
            return bidStatus;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public void setCancelRemark(String cancelRemark) {
            this.cancelRemark = cancelRemark;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public int getCancelReason() {
            return cancelReason;
        }

        public int getCancelSource() {
            return cancelSource;
        }

        public void setCancelReason(int cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setCancelSource(int cancelSource) {
            this.cancelSource = cancelSource;
        }

        public void setCancelTime(String cancelTime) {
            this.cancelTime = cancelTime;
        }

        public int getPayableAmount() {
            return payableAmount;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getContacts() {
            return contacts;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        public int getRedEnvelopeAmount() {
            return redEnvelopeAmount;
        }

        public List<Broker> getBrokerList() {
            return brokerList;
        }

        /**
         * A broker on the order, from the "brokerList" array, with contact and company text, an
         * order count and a single BrokerBid under "bidDTO". brokerId is an int, while the other
         * ids in this file are longs.
         */
        public static class Broker {
            @SerializedName("brokerId")
            private int brokerId;
            @SerializedName("telephone")
            private String telephone;
            /**
             * Null when the broker entry has no "bidDTO" key.
             */
            @SerializedName("bidDTO")
            private BrokerBid bid;
            @SerializedName("companyAddress")
            private String companyAddress;
            /**
             * orderCount is the broker's count as sent; nothing here counts entries.
             */
            @SerializedName("orderCount")
            private int orderCount;
            @SerializedName("companyName")
            private String companyName;
            @SerializedName("userName")
            private String userName;

            public int getBrokerId() {
                return brokerId;
            }

            public void setBrokerId(int brokerId) {
                this.brokerId = brokerId;
            }

            public void setBid(BrokerBid bid) {
                this.bid = bid;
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

            public BrokerBid getBid() {
                return bid;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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
             * The broker's one bid: amount, order and user ids, start and end city codes, times
             * and status flags. Its fields overlap with DriverBid (bidId, bidFreight, isWin,
             * bidTime, bidEndTime, timeRemain, description, status), but the two classes are
             * unrelated types, so code that handles both needs separate paths.
             */
            public static class BrokerBid {
                @SerializedName("bidId")
                private long bidId;
                @SerializedName("bidFreight")
                private int bidFreight;
                @SerializedName("orderId")
                private long orderId;
                @SerializedName("userId")
                private long userId;
                /**
                 * startCity and endCity are int codes as sent, the same shape as in OrderListItem.
                 */
                @SerializedName("startCity")
                private int startCity;
                @SerializedName("endCity")
                private int endCity;
                @SerializedName("orderNumber")
                private String orderNumber;
                @SerializedName("bidTime")
                private long bidTime;
                @SerializedName("timeRemain")
                private int timeRemain;
                /**
                 * cargoUserId is a separate long from userId, and this class never links the two.
                 */
                @SerializedName("cargoUserId")
                private long cargoUserId;
                /**
                 * isWin and status are int codes, and a missing key reads as 0.
                 */
                @SerializedName("isWin")
                private int isWin;
                /**
                 * As in DriverBid, bidEndTime, bidTime and timeRemain pass through unchanged; the
                 * remaining time is not computed from bidEndTime.
                 */
                @SerializedName("bidEndTime")
                private long bidEndTime;
                @SerializedName("description")
                private String description;
                @SerializedName("status")
                private int status;

                public long getBidId() {
                    return bidId;
                }

                public void setBidFreight(int bidFreight) {
                    this.bidFreight = bidFreight;
                }

                public void setBidId(long bidId) {
                    this.bidId = bidId;
                }

                public void setOrderNumber(String orderNumber) {
                    this.orderNumber = orderNumber;
                }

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
         * A driver linked to the order, from the "driverList" array, with truck details, a last
         * position and photo links. Position uses the JSON keys "latitude" and "longitude", not
         * the "lat"/"lon" keys that CompanyInfo uses.
         */
        public static class Driver {
            @SerializedName("driverId")
            private long driverId;
            @SerializedName("truckType")
            private int truckType;
            /**
             * truckLength and truckLoad are doubles, so decimal values from the JSON keep their
             * fraction.
             */
            @SerializedName("truckLength")
            private double truckLength;
            @SerializedName("telephone")
            private String telephone;
            @SerializedName("truckLoad")
            private double truckLoad;
            @SerializedName("truckNumber")
            private String truckNumber;
            /**
             * locationTime is a long that goes with the latitude and longitude below; nothing here
             * checks it against the current time.
             */
            @SerializedName("locationTime")
            private long locationTime;
            @SerializedName("longitude")
            private double longitude;
            @SerializedName("latitude")
            private double latitude;
            @SerializedName("driverName")
            private String driverName;
            /**
             * A list of picture URL strings. It is null if the key is absent, and getPicUrls
             * returns this same list, not a copy.
             */
            @SerializedName("picUrls")
            private List<String> picUrls;
            /**
             * carType is a separate int from truckType, and both are kept as sent.
             */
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

            public long getDriverId() {
                return driverId;
            }

            public void setTruckLoad(double truckLoad) {
                this.truckLoad = truckLoad;
            }

            public void setTruckType(int truckType) {
                this.truckType = truckType;
            }

            public void setLocationTime(long locationTime) {
                this.locationTime = locationTime;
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

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public double getTruckLength() {
                return truckLength;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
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

            public long getLocationTime() {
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
         * Adds nothing to CargoInfo. It only gives the "cargoDTO" value a type nested in
         * OrderDetail, so its fields and their JSON keys are those of CargoInfo.
         */
        public static class Cargo extends CargoInfo {}
    }

}
