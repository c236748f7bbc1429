/*
 * Persists a user profile in Realm, keyed by id, as ten public string fields that are also reached
 * through getters and setters. Separately, setJson parses JSON array text, takes its first object,
 * adds the given username and keeps the result in a static string that getJson returns. That
 * static string is not stored by Realm and is not tied to any User instance. It holds the last
 * value that setJson built without error.
 */
package beready.echelon.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

public class User extends RealmObject {

    /**
     * Since id is the primary key, two users with the same id cannot both be stored.
     */
    @PrimaryKey
    public String id;
    public String nome;
    public String cognome;
    public String email;
    public String ruolo;
    public String paese;
    public String telefono;
    public String biografia;
    public String mytrip;
    public String image;

    /**
     * Static fields are ignored by Realm, so this value is lost when the process ends.
     */
    private static String json;

    /**
     * For example, json [{"id":"7"}] with username "ann" stores an object holding both id 7 and
     * username ann, with key order not guaranteed.
     */
    public static void setJson(String json, String username){
        try{
            System.out.print(json);
            JSONArray jArray = new JSONArray(json);
            JSONObject oJsonObject = jArray.getJSONObject(0);                                         // parse the first element into a JSON object
            // accumulate does not replace an existing username key; it turns the old and new
            // values into a JSON array.
            oJsonObject.accumulate("username", username);

            User.json = oJsonObject.toString();
        }
        catch(Throwable t){
            t.printStackTrace();
            System.out.print("error in parsing json of User");
        }
    }

    public static String getJson() {
        return json;
    }


    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    public User(String id, String nome, String cognome, String email, String ruolo, String paese, String telefono, String biografia,String mytrip, String image) {
        this.id = id;
        this.nome = nome;
        this.cognome = cognome;
        this.email = email;
        this.ruolo = ruolo;
        this.paese = paese;
        this.biografia = biografia;
        this.telefono = telefono;
        this.image = image;
        this.mytrip = mytrip;
    }

    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;

    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public void setRuolo(String ruolo) {
        this.ruolo = ruolo;
    }

    public String getBiografia() {
        return biografia;
    }

    public void setBiografia(String biografia) {
        this.biografia = biografia;
    }

    public String getPaese() {
        return paese;
    }

    public void setPaese(String paese) {
        this.paese = paese;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMytrip() {
        return mytrip;
    }

    public void setMytrip(String mytrip) {
        this.mytrip = mytrip;
    }

}
