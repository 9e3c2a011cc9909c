/*
 * Derives bean property names and types from a class's public methods, including inherited ones,
 * by stripping the three-letter get/set prefix and lowercasing the next letter. The result is
 * always a HashMap, empty for a null class.
 */
package com.cyrenex.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeanUtils {
	
	/**
	 * 解出类的属性及类型
	 * @param type 1:get,3:同时有get和set,其他:set
	 */
	public static Map<String,Class> getPropertyTypes(Class cls,int type){
        Map<String,Class> columns=new HashMap<String, Class>();
        if(cls!=null){
            Method []methods=cls.getMethods();
            if(methods!=null){
                // In mode 3 a setter only needs the matching name; its parameter type is not
                // checked, and the getter's return type is recorded. Object.getClass has no
                // setter, so it is excluded.
                if(type==3){
                    for (Method m : methods) {
                        String name=m.getName();
                        if(name.startsWith("get")){
                            name=name.substring(3);
                            // A method named just "get" leaves an empty name and is skipped.
                            if(name.length()>=1){
                                boolean hasSetter=false;
                                String setName="set"+name;
                                // Example: getModifyTime plus setModifyTime gives "modifyTime"
                                // with the getter's return type.
                                for (Method method : methods) {
                                    if(method.getName().equals(setName)){
                                        hasSetter=true;
                                    }
                                }
                                if(hasSetter){
                                    columns.put(name.substring(0, 1).toLowerCase()+name.substring(1), m.getReturnType());
                                }
                            }
                        }
                    }
                }else{
                    // In mode 1 Object.getClass is also public, so a "class" property appears. For
                    // overloaded setters, the one met last in getMethods order wins.
                    String prefix=(type==1)?"get":"set";
                    for (Method m : methods) {
                        String name=m.getName();
                        if(name.startsWith(prefix)){
                            name=name.substring(3);
                            // A setter's property type is its one parameter's type.
                            if(name.length()>=1 && (type==1 || m.getParameterTypes().length==1)){
                                columns.put(name.substring(0, 1).toLowerCase()+name.substring(1), (type==1)?m.getReturnType():m.getParameterTypes()[0]);
                            }
                        }
                    }
                }
            }
        }
        return columns;
    }
	
}
