/*
 * Plain result object, not a Realm class, that carries a reply as six strings: validation flag,
 * message, payload data, HTTP code, error number and error text. Every value, numeric codes
 * included, is kept as text, so callers compare or parse strings.
 */
package beready.echelon.model;

public class Response {

    /**
     * Stored as text, so a caller checks it by string comparison, not as a boolean.
     */
    private String validation;
    private String message;
    /**
     * Payload kept as one raw string. Any structure inside it is left to the caller to parse.
     */
    private String data;
    /*
        Codice HTTP della risposta
    */
    private String httpResponse;
    /*
        Numero di errore
     */
    private String errorNum;
    /*
        Descrizione dell'errore
     */
    private String errorText;

    public Response(){}

    /**
     * Argument order is validation, message, data, httpResponse, errorNum, errorText. Every
     * argument is a String, so a swap still compiles.
     */
    public Response(String validation, String message, String data, String httpResponse, String errorNum, String errorText){
        this.validation = validation;
        this.message = message;
        this.data = data;
        this.httpResponse = httpResponse;
        this.errorNum = errorNum;
        this.errorText = errorText;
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
