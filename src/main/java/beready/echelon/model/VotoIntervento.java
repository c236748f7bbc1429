/*
 * Persists six strings in Realm: validation, message, data, httpResponse, errorNum and errorText.
 * Each one is set through the full constructor or its setter and returned unchanged by its getter.
 * The numeric-looking httpResponse and errorNum are kept as text, and nothing here parses or
 * checks them.
 */
package beready.echelon.model;

import io.realm.RealmObject;

public class VotoIntervento extends RealmObject {

    private String validation;
    private String message;
    private String data;
    private String httpResponse;
    private String errorNum;
    private String errorText;

    /**
     * Copies each argument into the field of the same name; a null argument is stored as null.
     */
    public VotoIntervento(String validation, String message, String data, String httpResponse, String errorNum, String errorText) {
        this.validation = validation;
        this.message = message;
        this.data = data;
        this.httpResponse = httpResponse;
        this.errorNum = errorNum;
        this.errorText = errorText;
    }

    /**
     * Realm calls this public no-argument constructor when it builds an instance from stored data.
     */
    public VotoIntervento() {
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(String httpResponse) {
        this.httpResponse = httpResponse;
    }

    public String getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum = errorNum;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
