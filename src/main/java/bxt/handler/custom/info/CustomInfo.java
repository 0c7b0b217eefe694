/*
 * Extends the context-object-code DTO with a list of custom field DTOs. It is built by copying
 * seven properties from an existing DTO. It prints every field in multi-line form through
 * reflection.
 */
package bxt.handler.custom.info;

import bxt.dto.BxtContextObjectCodeDto;
import bxt.dto.BxtCustomFieldDto;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.util.List;

public class CustomInfo extends BxtContextObjectCodeDto {

    private List<BxtCustomFieldDto> fieldList;

    /**
     * Copies only the inherited properties, so fieldList stays null until setFieldList is called.
     */
    public CustomInfo(BxtContextObjectCodeDto dto) {
        this.setClassQn(dto.getClassQn());
        this.setObjectCdDesc(dto.getObjectCdDesc());
        this.setObjectCdNm(dto.getObjectCdNm());
        this.setObjectGetApi(dto.getObjectGetApi());
        this.setObjectSeq(dto.getObjectSeq());
        this.setObjectSetApi(dto.getObjectSetApi());
        this.setRcdYn(dto.getRcdYn());
    }

    public String toString(){
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    public List<BxtCustomFieldDto> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<BxtCustomFieldDto> fieldList) {
        this.fieldList = fieldList;
    }
}
