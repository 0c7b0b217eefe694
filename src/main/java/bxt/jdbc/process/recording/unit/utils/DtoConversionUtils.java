/*
 * Fills database DTOs for a recording unit's captured objects, one DTO per ObjectSpec, using the
 * unit's test-unit id, base date and system id plus a caller-given type code. The list overload
 * numbers the specs by position and delegates to the single-DTO overload. That overload serializes
 * each spec to bytes via Snapper and flags specs that hit a size limit. Callers share one
 * instance.
 */
package bxt.jdbc.process.recording.unit.utils;

import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.dbio.DbioCentral;
import bxt.jdbc.dto.BxtTestUnitObjectDto;
import bxt.snap.Snapper;
import bxt.snap.specification.ObjectSpec;
import bxt.utils.ExceptionUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DtoConversionUtils {

    final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Created eagerly at class load; the private constructor leaves instance() as the only way to
     * obtain it.
     */
    private final static DtoConversionUtils instance = new DtoConversionUtils();

    private DtoConversionUtils() {
    }

    public static DtoConversionUtils instance() {
        return instance;
    }

    /**
     * Sequence numbers follow list order from 0, so a spec list of three gives seq 0, 1 and 2.
     * Each DTO comes fresh from the DAO and is appended to the caller's dtoList.
     */
    public void writeTestUnitObjectDto(List<ObjectSpec> objectSpecList,
            RecordingUnit unit, String type, List<BxtTestUnitObjectDto> dtoList) {
        int ix = 0;
        for (ObjectSpec input : objectSpecList) {
            BxtTestUnitObjectDto dto = DbioCentral.bxtTestUnitObjectDao.newInstanceSelect();
            writeTestUnitObjectDto(unit, type, ix, input, dto);
            dtoList.add(dto);
            ix++;
        }
    }

    public void writeTestUnitObjectDto(RecordingUnit unit, String type, int seq, ObjectSpec os, BxtTestUnitObjectDto dto) {
        dto.setTestUnitUid(unit.getTestUnitUid());
        // The base date must be at least eight characters long, or the substring below throws.
        String baseDate = unit.getContext().getBaseDate();
        dto.setBaseDate(baseDate);
        // day part of the base date
        dto.setDynamic(baseDate.substring(6, 8));
        dto.setObjectCd(type);
        dto.setObjectSeq(seq);
        dto.setSysId(unit.getContext().getSysId());
        
        // A null spec still yields a row, with flag "N", no data and no objectQn.
        if (os == null) {
            dto.setSizeExceedYn("N");
            dto.setObjectData(null);
        } else {
            dto.setObjectQn(os.getRoot().getObjectType().getClassQn());
            if (os.isLimitSizeOverflow()) {
                logger.warn("{} {}. objectQn:{}, objectCd:{}, seq:{}, testUnitUid:{}", new Object[]{unit.getTestUnitUid(),
                        os.getLimitSizeOverflowMessage(), dto.getObjectQn(), dto.getObjectCd(), dto.getObjectSeq(),
                        dto.getTestUnitUid()});
                dto.setSizeExceedYn("Y");
            } else {
                dto.setSizeExceedYn("N");
            }
            try {
                dto.setObjectData(Snapper.instance().objectSpec2bytes(os));
            } catch (Exception e) {
                logger.error("error occured. {}, {}", unit.getTestUnitUid(), ExceptionUtils.instance().printException(e));
            }
        }
        logger.trace("[IO] {}", dto);
    }
}
