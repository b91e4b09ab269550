/*
 * Describes one order as read from JSON: pickup and drop-off addresses, client, conditions, cost,
 * distance, workflow state and timing. The addresses use the inner DeliveryAddress type, while
 * client and from use Client and Place. Every getter returns its field as stored, with no
 * defaults, so absent string or object keys give null and absent int keys give 0.
 */
package com.talmerex.lv.service.data;

import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("from_address")
    private DeliveryAddress fromAddress;
    @SerializedName("to_address")
    private DeliveryAddress toAddress;
    private String conditions;
    private Client client;
    private String extra;
    private String distance;
    //"workflow_state"
    @SerializedName("workflow_state")
    private String workflowState;
    //"to_be_served_at"
    @SerializedName("to_be_served_at")
    private String toBeStartedAt;
    //"from"
    private Place from;
    /**
     * Cost is kept as the string that was sent, so callers must parse it before doing arithmetic.
     */
    private String cost;
    private int id;
    private String payment;
    //"time_in_way"
    @SerializedName("time_in_way")
    private String timeInWay;
    /**
     * Read from "tariff_id"; it stays 0 when that key is absent.
     */
    @SerializedName("tariff_id")
    private int tariffId;

    public Client getClient() {
        return client;
    }

    public String getConditions() {
        return conditions;
    }

    public String getCost() {
        return cost;
    }

    public String getDistance() {
        return distance;
    }

    public Place getFrom() {
        return from;
    }

    public DeliveryAddress getFromAddress() {
        return fromAddress;
    }

    public int getId() {
        return id;
    }

    public String getPayment() {
        return payment;
    }

    public DeliveryAddress getToAddress() {
        return toAddress;
    }

    public String getTimeInWay() {
        return timeInWay;
    }

    /**
     * Despite its name, this returns the "to_be_served_at" value, as the raw unparsed string.
     */
    public String getToBeStartedAt() {
        return toBeStartedAt;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    public String getExtra() {
        return extra;
    }

    public int getTariffId() {
        return tariffId;
    }

    /**
     * Holds one end of the order. Nothing here decides which of street, terminal, train, vagon,
     * flight or bus are filled, so callers must null-check each one.
     */
    public class DeliveryAddress {

        private String street;
        private String terminal;
        private String train;
        private String vagon;
        private String flight;
        /**
         * fullPath comes from "full_path" and is separate from the plain "path" key, which is read
         * into path.
         */
        @SerializedName("full_path")
        private String fullPath;
        //"city_id"
        @SerializedName("city_id")
        private int cityId;
        private String bus;
        private int id;
        private String kind;
        private String path;
        private String building;
        /**
         * Coordinates are kept as strings like the other address parts, so parse them before use.
         */
        private String longitude;
        private String latitude;

        public String getStreet() {
            return street;
        }

        public String getTerminal() {
            return terminal;
        }

        public String getTrain() {
            return train;
        }

        public String getVagon() {
            return vagon;
        }

        public String getFlight() {
            return flight;
        }

        public String getFullPath() {
            return fullPath;
        }

        public int getCityId() {
            return cityId;
        }

        public String getBus() {
            return bus;
        }

        public int getId() {
            return id;
        }

        public String getKind() {
            return kind;
        }

        public String getPath() {
            return path;
        }

        public String getBuilding() {
            return building;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
