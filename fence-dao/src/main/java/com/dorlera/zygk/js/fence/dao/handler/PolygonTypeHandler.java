/*
 * MyBatis type handler that stores a JTS Polygon in a text column as WKT. Writes go through
 * WKTWriter. The three read paths (by column name, by column index and from a callable statement)
 * all pass the column text to toPolygon. toPolygon parses the text with a factory fixed to SRID
 * 4326.
 */
package com.dorlera.zygk.js.fence.dao.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

/**
 * 围栏区域：以 WKT 文本存取 JTS Polygon（SRID 4326）
 */
public class PolygonTypeHandler extends BaseTypeHandler<Polygon> {

    /**
     * Polygons read back get SRID 4326 from this factory, because plain WKT text carries no SRID.
     */
    private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory(new PrecisionModel(), 4326);

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, Polygon parameter, JdbcType jdbcType) throws SQLException {
        // BaseTypeHandler handles null parameters itself, so parameter is non-null here.
        ps.setString(i, new WKTWriter().write(parameter));
    }

    @Override
    public Polygon getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return toPolygon(rs.getString(columnName));
    }

    @Override
    public Polygon getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return toPolygon(rs.getString(columnIndex));
    }

    @Override
    public Polygon getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return toPolygon(cs.getString(columnIndex));
    }

    private Polygon toPolygon(String wkt) throws SQLException {
        // SQL NULL maps to a null polygon, not an error.
        if (wkt == null) {
            return null;
        }
        try {
            // Text that parses but is not a polygon, such as POINT (1 2), fails the cast. It is
            // reported as an SQLException, just like malformed text.
            return (Polygon) new WKTReader(GEOMETRY_FACTORY).read(wkt);
        } catch (ParseException | ClassCastException e) {
            throw new SQLException("区域数据格式错误: " + wkt, e);
        }
    }
}
