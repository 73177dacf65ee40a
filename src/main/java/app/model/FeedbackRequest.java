package app.model;

import com.ralvano.etc2mobile.data.entity.FeedbackFileInfo;

import java.util.List;

/**
 * The body of a card complaint as the opinion form sends it.
 */
public class FeedbackRequest {
    public String complaintType;
    public String cardNo;
    public String loadFrom;
    public String customerName;
    public String customerPhone;
    public String carSerial;
    public String vehPlateColor;
    public String vehClass;
    public String transRoute;
    public String transTime;
    public String description;
    public String customerExpect;
    public List<FeedbackFileInfo> files;

}
