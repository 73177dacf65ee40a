/*
 * Flat snake_case order record with the applicant's details and a nested list of vehicles, each
 * vehicle in a CarNumber.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class OrderInfoOld implements Serializable {

    /**
     * Pinned so Java-serialized instances stay readable while the fields remain compatible;
     * CarNumber pins its own id the same way.
     */
    private static final long serialVersionUID = 42L;
    public String         id;
    public String         user_no;
    public int car_type;
    /**
     * Boxed, so a missing creation time is null rather than 0.
     */
    public Long           create_time;
    public String         status;
    public String         order_no;
    public String letter_photo;
    public String         license_photo;
    public String car_username;
    public String identity_card;
    public String tel;


    public String         identity_photo;
    public String         identity_photo_b;
    public List<CarNumber> carNumber;
    public String address;
    public String email;
    public String postcode;
    public String         open_id;
    public String         channel;
    public String         transactor;
    public String         note;
    public Integer        audit_info_status;
    public String          payer;

    public  static  class  CarNumber implements Serializable{

        private static final long serialVersionUID = 42L;
        public Integer id;
        public String         car_NO;
        public int carSeats = 1;
        public int carType = 1;
        /**
         * Jackson skips this field in both directions, so it keeps its local value and starts at 0
         * after deserialization.
         */
        @JsonIgnore
        public int            carSeatsId     = 0;
        public String car_brand; // 车辆品牌车型
        public String driving_photo; //车辆行驶证
        /**
         * Stays -1 whenever the JSON omits the plate color, which separates an unset value from a
         * real code.
         */
        public int car_PLATE_COLOR = -1;
        public BookResultInfo bookResult;

    }
}
