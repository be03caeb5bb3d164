/*
 * Mutable holder for one SIM's details: identifier, serial number, operator name and code, network
 * type, country ISO and roaming flag, all kept as strings. Every field starts empty, and the
 * constructor sets them empty again.
 */
package mobi.ixtero.alert.classes;

public class Sim1Data {
    public String sim_imei = "";
    public String sim_serial_no = "";
    public String sim_operator_name = "";
    public String sim_network_operator_code = "";
    public String sim_network_type = "";
    public String sim_country_iso = "";
    public String data_roaming = "";

    public Sim1Data() {
        sim_imei = "";
        sim_serial_no = "";
        sim_operator_name = "";
        sim_network_operator_code = "";
        sim_network_type = "";
        sim_country_iso = "";
        data_roaming = "";
    }
}
