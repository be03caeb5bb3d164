/*
 * Holds SIM details plus two identifiers as strings. Field initializers run before the constructor
 * body, so a new instance has data_roaming set to empty rather than OFF, and every field starts
 * empty.
 */
package mobi.ixtero.alert.classes;

public class SimData {
    public String sim_operator_name = "";
    public String sim_country_iso = "";
    public String sim_serial_no = "";
    public String sim_network_operator_code = "";
    public String sim_network_type = "";
    public String data_roaming = "OFF";
    public String sim_imei_1 = "";
    public String sim_imei_2 = "";



    public SimData() {
        sim_operator_name = "";
        sim_country_iso = "";
        sim_serial_no = "";
        sim_network_operator_code = "";
        sim_network_type = "";
        data_roaming = "";
        sim_imei_1 = "";
        sim_imei_2 = "";
    }
}
