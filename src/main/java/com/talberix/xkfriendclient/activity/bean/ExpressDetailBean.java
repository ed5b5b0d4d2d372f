/*
 * Holds a parcel-tracking result as nested public fields. message carries resultCode and
 * resultMessage, and data wraps expressInfo. That in turn holds the carrier's name, number, logo,
 * contact and code, plus an expressTraces object with the tracking list. There are no methods, so
 * any level left unset is null, and a caller walking down from message must check each step.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

public class ExpressDetailBean {
    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity {
            public ExpressInfoIndexEntity expressInfo;

            public static class ExpressInfoIndexEntity {
                public ExpressTracesIndexEntity expressTraces;
                public String expressName;
                public String expressNo;
                public String expressLogo;
                public String expressContact;
                public String expressCode;

                /**
                 * Fields in this class and TracesIndexEntity are capitalized, unlike the rest of
                 * the bean. State, AcceptTime and AcceptStation are all Strings, so nothing here
                 * checks them as numbers or dates.
                 */
                public static class ExpressTracesIndexEntity {
                    public String ShipperCode;
                    public String EBusinessID;
                    public boolean Success;
                    public String LogisticCode;
                    public String State;
                    /**
                     * Null when unset, so iterate only after a null check. Each entry pairs a
                     * station text with its time text.
                     */
                    public List<TracesIndexEntity> Traces;

                    public static class TracesIndexEntity {
                        public String AcceptStation;
                        public String AcceptTime;
                    }
                }
            }
        }
    }
}
