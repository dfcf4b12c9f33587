/*
 * Gson fills the nested classes by field name, so the capitalised fields must match the JSON keys
 * exactly. MainTopic holds SubTopic groups, each group holds Item settings, and each setting holds
 * Option choices. Each JSON level maps to one class, and every level implements Serializable so
 * the whole tree can be serialized.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import java.io.Serializable;
import java.util.List;

/**
 * Gson mapping of the GS Config.cgi?action=get&property=CameraCapability reply:
 * {"MainTopic":[{"SubTopic":"...","Item":[{"Cmd":1009,"Name":"Audio","Switch":"1","Valid":"ON","Option":[{"Id":"ON"},{"Id":"OFF"}]}]}]}.
 */
public class GsSettingListBean implements Serializable {

    /**
     * Null when the MainTopic key is missing, because Gson leaves absent fields at their defaults
     * instead of creating empty lists.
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
         * Null when a group has no Item key.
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
         * One setting: Cmd number, Name, Switch "1" for an on/off row, Valid "ON" when shown, and its options.
         */
        public static class ItemBean implements Serializable {

            /**
             * Arrives as a JSON number such as 1009; Gson also accepts a numeric string, while a
             * non-numeric one fails the parse.
             */
            private int Cmd;
            private String Name;
            /**
             * Held as text and compared as "1"; Gson also reads a bare JSON number 1 into this
             * String.
             */
            private String Switch;
            /**
             * Text such as "ON"; a missing key leaves null.
             */
            private String Valid;
            /**
             * The choices in JSON array order, which Gson keeps in the List.
             */
            private List<OptionBean> Option;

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

            public List<OptionBean> getOption() {
                return Option;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            /**
             * One choice of the setting; Id is the value sent and shown.
             */
            public static class OptionBean implements Serializable {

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
