/*
 * Holds a placeholder token and its replacement, and substitutes such pairs into message strings.
 */
package com.eldalin.dtools3.files;

public class PathParams {

    private final String param;
    private final String value;

    private PathParams(String param, String value){
        this.param = param;
        this.value = value;
    }

    public static PathParams from(String param, String value){
        return new PathParams(param, value);
    }

    /**
     * Pairs are applied in argument order, so parse("Hi %p%", from("%p%", "Ann")) gives "Hi Ann".
     * With no pairs the message comes back unchanged.
     */
    public static String parse(String message, PathParams... pathParams){
        for(PathParams pathParam : pathParams){
            message = message.replace(pathParam.getParam(), pathParam.getValue());
        }

        return message;
    }

    public String getParam() {
        return param;
    }

    public String getValue() {
        return value;
    }
}
