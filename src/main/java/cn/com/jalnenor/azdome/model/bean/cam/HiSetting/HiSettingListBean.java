/*
 * Holds the parsed capability list of the Hi camera in three levels: topics, the settings under
 * each topic, and the lists of choices for each setting. Each level is a nested static class whose
 * field names match the JSON keys, because Gson maps by field name. Traced on the sample above,
 * MainTopic has one MainTopicBean, whose Item has one ItemBean with Cmd 1009, whose Option has two
 * OptionBeans with Id "ON" and "OFF". RecFront, RecBack, PhotoFront and PhotoBack stay null there
 * because those keys are absent.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Gson mapping of the Hi getcameracapability.cgi reply:
 * {"MainTopic":[{"SubTopic":"...","Item":[{"Cmd":1009,"Name":"Audio","Switch":"1","Valid":"ON","Option":[{"Id":"ON"},{"Id":"OFF"}]}]}]}.
 */
public class HiSettingListBean implements Serializable {

    /**
     * Null when the reply lacks MainTopic and empty when the key holds an empty array.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    /**
     * One group of settings under the heading SubTopic.
     */
    public static class MainTopicBean implements Serializable {

        private String SubTopic;
        /**
         * The settings of this group, in the order the reply lists them.
         */
        private List<ItemBean> Item;

        public String getSubTopic() {
            return SubTopic;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        /**
         * One setting: Cmd number, Name, Switch "1" for an on/off row, Valid "ON" when shown, and its options. RecFront/RecBack/PhotoFront/PhotoBack are the resolution choices per mode and camera.
         */
        public static class ItemBean implements Serializable {

            /**
             * 0 when the item has no Cmd key.
             */
            private int Cmd;
            private String Name;
            /**
             * Kept as the text the camera sends, so compare it as a String, for example "1", and
             * not as a number.
             */
            private String Switch;
            private String Valid;
            /**
             * Null for an item that has no Option key.
             */
            private List<OptionBean> Option;
            /**
             * The four resolution lists have the same shape but separate types, so each JSON key
             * maps to its own list; each is null when its key is absent.
             */
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSwitch() {
                return Switch;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            /**
             * Returns the stored list, not a copy.
             */
            public List<OptionBean> getOption() {
                return Option;
            }

            /**
             * Gson writes the fields directly; the setters are for code that builds or edits beans
             * itself.
             */
            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class OptionBean implements Serializable {

                /**
                 * Null when the option object has no Id key.
                 */
                private String Id;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class RecFrontBean implements Serializable {

                /**
                 * Holds one choice as the camera's text; null without an Id key.
                 */
                private String Id;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class RecBackBean implements Serializable {

                /**
                 * Holds one choice as the camera's text; null without an Id key.
                 */
                private String Id;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class PhotoFrontBean implements Serializable {

                /**
                 * Holds one choice as the camera's text; null without an Id key.
                 */
                private String Id;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class PhotoBackBean implements Serializable {

                /**
                 * Holds one choice as the camera's text; null without an Id key.
                 */
                private String Id;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }
        }
    }
}
