/*
 * Plain JSON data holder, read under the device root, with two int ids and four string fields.
 */
package br.com.pelnotra.domain.models;

import br.com.jalvanex.commons.gson.JsonRootName;

@JsonRootName("device")
public class Device {

    public int id;
    public int user_id;
    public String fcm_token;
    public String authentication_token;
    public String register;
    public String platform;
}
